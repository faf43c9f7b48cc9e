#!/usr/bin/env python3
"""Recomputes build/out-of-build.txt: the first-commit sources that do not compile yet.

Starts from every first-commit file in (the pieces A.N.java stay out), compiles with Maven, takes
out each file with an error and the first-commit files that name a class of a file taken out, and
repeats until the build compiles (a file that new code names is taken out only for its own errors); then tries once more each file that was taken out only for
naming another. Run it after adding what a file lacked:  python3 build/fixpoint.py
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
UNNAMED = "src/main/java/unnamed"
LIST = os.path.join(ROOT, "build", "out-of-build.txt")
PIECE = re.compile(r"\.\d+\.(java|kt)$")
ERR = re.compile(r"^\[ERROR\] (/\S+?\.(?:java|kt))(?::\[|: \()")
WORD = re.compile(r"\b[A-Za-z_][A-Za-z0-9_]*\b")
OWN_DECL = re.compile(r"\b(?:class|interface|enum)\s+([A-Z][A-Za-z0-9_]*)")
KT_DECL = re.compile(r"(?<!companion )\b(?:class|interface|object)\s+([A-Z][A-Za-z0-9_]*)")


FIRST = "cf6d73d9b5d4862be1f4de188477369e0db36cd9"


def first_commit_files():
    listed = subprocess.run(["git", "ls-tree", "--name-only", FIRST, UNNAMED + "/"], cwd=ROOT,
                            capture_output=True, text=True, check=True).stdout.split()
    return sorted(p for p in listed if os.path.exists(os.path.join(ROOT, p)))


def declared(path):
    name = os.path.basename(path).rsplit(".", 1)[0]
    if path.endswith(".kt"):
        text = open(os.path.join(ROOT, path), encoding="utf-8", errors="replace").read()
        return set(KT_DECL.findall(text)) | {name + "Kt"}
    return {name}


def held(files):
    """Lines of the list that are not first-commit files: new files held out by hand."""
    if not os.path.exists(LIST):
        return set()
    with open(LIST) as fh:
        lines = {l.strip() for l in fh if l.strip() and not l.startswith("#")}
    return lines - set(files)


def write(out):
    with open(LIST, "w") as fh:
        fh.write("# First-commit sources still out of the build, a line each (build/fixpoint.py).\n")
        for p in sorted(out):
            fh.write(p + "\n")


def compile_errors(first):
    # Classes of files taken out by an earlier run must not stand in for them.
    shutil.rmtree(os.path.join(ROOT, "target", "classes"), ignore_errors=True)
    run = subprocess.run(["mvn", "-B", "-q", "compile"], cwd=ROOT, capture_output=True, text=True)
    bad, other = set(), []
    for line in run.stdout.splitlines():
        m = ERR.match(line)
        if not m:
            continue
        path = os.path.realpath(m.group(1))
        rel = os.path.relpath(path, ROOT)
        (bad.add(rel) if rel in first else other.append(line))
    if run.returncode != 0 and not bad:
        sys.stdout.write(run.stdout[-6000:])
        sys.exit("fixpoint: the build fails outside the first-commit files")
    return bad, other


def main():
    files = first_commit_files()
    words = {}
    for p in files:
        text = open(os.path.join(ROOT, p), encoding="utf-8", errors="replace").read()
        # a name the file declares itself (a nested class) is no sign that it needs another file
        words[p] = set(WORD.findall(text)) - set(OWN_DECL.findall(text)) - set(KT_DECL.findall(text) if p.endswith(".kt") else [])
    names = {p: declared(p) for p in files}
    pinned = set()
    firsts = set(files)
    for base in ("src/main/java", "stubs"):
        for dirpath, _, names_ in os.walk(os.path.join(ROOT, base)):
            for n in names_:
                rel = os.path.relpath(os.path.join(dirpath, n), ROOT)
                if n.endswith((".java", ".kt")) and rel not in firsts:
                    used = set(WORD.findall(open(os.path.join(ROOT, rel), encoding="utf-8", errors="replace").read()))
                    pinned |= {p for p in files if names[p] & used}
    # what a pinned file names stays pinned too, so that it is not taken out from under it
    changed = True
    while changed:
        used = set().union(*(words[p] for p in pinned)) if pinned else set()
        more = {p for p in files if p not in pinned and names[p] & used}
        pinned |= more
        changed = bool(more)
    out = {p for p in files if PIECE.search(p)} | held(files)
    direct = set(out)

    def close(removed, pool):
        gone = set().union(*(names.get(p, set()) for p in removed)) if removed else set()
        added = set()
        changed = True
        while changed:
            changed = False
            for p in pool:
                if p in out or p in added or p in pinned:
                    continue
                if words[p] & gone:
                    added.add(p)
                    gone |= names[p]
                    changed = True
        return added

    out |= close(out, files)
    for phase in (1, 2):
        while True:
            write(out)
            bad, other = compile_errors(set(files))
            for line in other[:20]:
                print("fixpoint: outside error:", line)
            bad -= out
            print(f"fixpoint: phase {phase}: {len(bad)} failing, {len(out)} out")
            if not bad:
                break
            direct |= bad
            out |= bad
            out |= close(bad, files)
        if phase == 1:
            retry = out - direct
            if not retry:
                break
            out -= retry
    write(out)
    print(f"fixpoint: {len(files) - len(out)} of {len(files)} first-commit files in the build")


if __name__ == "__main__":
    main()
