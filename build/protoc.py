#!/usr/bin/env python3
"""Generates the nano message classes of src/main/proto (generate-sources phase).

Runs the protoc that Maven copied from Maven Central (com.google.protobuf:protoc:3.5.1, the
classifier of this OS and CPU) with --javanano_out into target/generated-sources/protos. Each
file X.proto becomes the interface X (java_outer_classname=X.proto|X) holding its messages as
nested classes that keep unknown fields; the file's first comment line may name its Java package
("// java_package: unnamed"), else it is com.tencent.wework.foundation.model.pb.
usage: protoc.py PROTOC_EXE
"""
import os, re, shutil, stat, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
PROTO = os.path.join(ROOT, "src", "main", "proto")
OUT = os.path.join(ROOT, "target", "generated-sources", "protos")
PACKAGE = "com.tencent.wework.foundation.model.pb"


def main(protoc):
    os.chmod(protoc, os.stat(protoc).st_mode | stat.S_IXUSR | stat.S_IXGRP | stat.S_IXOTH)
    shutil.rmtree(OUT, ignore_errors=True)
    os.makedirs(OUT)
    names = sorted(n for n in os.listdir(PROTO) if n.endswith(".proto"))
    params = ["store_unknown_fields=true"]
    for n in names:
        with open(os.path.join(PROTO, n), encoding="utf-8") as fh:
            m = re.search(r"^// java_package: (\S+)", fh.read(), re.M)
        params.append(f"java_package={n}|{m.group(1) if m else PACKAGE}")
        params.append(f"java_outer_classname={n}|{n[:-len('.proto')]}")
    subprocess.run([protoc, f"--proto_path={PROTO}", f"--javanano_out={','.join(params)}:{OUT}"] + names,
                   check=True)
    print(f"protoc: {len(names)} proto files generated into {os.path.relpath(OUT, ROOT)}")


if __name__ == "__main__":
    main(sys.argv[1])
