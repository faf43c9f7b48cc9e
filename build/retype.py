"""Renumbers resource types in package 0x7f after Debian's aapt (aapt1), which always gives type id 1
to attr, so that every type gets the id that src/main/res/values/public.xml declares for it.

for_aapt(public_xml) gives public.xml with the type ids that aapt1 accepts (the declared attr id
swapped with 1); renumber(apk, r_files, public_xml) then moves each type from the id aapt gave it
to the declared one (a permutation of type ids) in the resource APK (resources.arsc: type string
pool order, type-spec and type chunk ids, references, attributes, bag keys and parents; every
compiled XML: resource-id map and typed values) and in the R.java files.
"""
import re, struct, zipfile

PUBLIC = re.compile(r'(<public\s+type="(\w+)"[^>]*?id="0x7f)([0-9a-fA-F]{2})')
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def declared(public_xml):
    with open(public_xml) as fh:
        return {name: int(tid, 16) for _, name, tid in PUBLIC.findall(fh.read())}


def for_aapt(public_xml):
    attr = declared(public_xml).get("attr", 1)

    def swapped(m):
        t = int(m.group(3), 16)
        return m.group(1) + "%02x" % {1: attr, attr: 1}.get(t, t)
    with open(public_xml) as fh:
        return PUBLIC.sub(swapped, fh.read())


def renumber(apk, r_files, public_xml):
    with zipfile.ZipFile(apk) as z:
        items = [(info, z.read(info)) for info in z.infolist()]
    arsc = next(data for info, data in items if info.filename == "resources.arsc")
    names = type_names(arsc)
    want = declared(public_xml)
    perm = {i + 1: want[n] for i, n in enumerate(names) if n in want}
    free = [t for t in range(1, len(names) + 1) if t not in perm]
    for t, to in zip(free, [t for t in range(1, len(names) + 1) if t not in perm.values()]):
        perm[t] = to
    if all(a == b for a, b in perm.items()):
        return
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in items:
            if info.filename == "resources.arsc":
                data = fix_arsc(data, perm)
            elif data[:4] == b"\x03\x00\x08\x00":
                data = fix_xml(data, perm)
            z.writestr(info, data)
    hexid = re.compile(r"0x7f([0-9a-f]{2})([0-9a-f]{4})\b")
    for path in r_files:
        with open(path) as fh:
            text = fh.read()
        with open(path, "w") as fh:
            fh.write(hexid.sub(lambda m: "0x7f%02x%s" % (perm[int(m.group(1), 16)], m.group(2)), text))


def chunks(data, start, end):
    while start < end:
        kind, head, size = struct.unpack_from("<HHI", data, start)
        yield start, kind, head, size
        start += size


def package(arsc):
    return next(o for o, kind, _, _ in chunks(arsc, 12, len(arsc)) if kind == 0x0200)


def type_names(arsc):
    p = package(arsc)
    pool = p + struct.unpack_from("<I", arsc, p + 268)[0]
    count, _, flags, strings = struct.unpack_from("<IIII", arsc, pool + 8)
    out = []
    for i in range(count):
        at = pool + strings + struct.unpack_from("<I", arsc, pool + 28 + 4 * i)[0]
        if flags & 0x100:  # UTF-8: char count, byte count (each 1 or 2 bytes), bytes
            at += 2 if arsc[at] & 0x80 else 1
            n = arsc[at] & 0x7f
            if arsc[at] & 0x80:
                n, at = (n << 8) | arsc[at + 1], at + 1
            out.append(arsc[at + 1:at + 1 + n].decode())
        else:
            n = struct.unpack_from("<H", arsc, at)[0]
            out.append(arsc[at + 2:at + 2 + 2 * n].decode("utf-16-le"))
    return out


def fix_id(buf, at, perm):
    value = struct.unpack_from("<I", buf, at)[0]
    if value >> 24 == 0x7f and (value >> 16) & 0xff in perm:
        struct.pack_into("<I", buf, at, (value & 0xff00ffff) | perm[(value >> 16) & 0xff] << 16)


def fix_value(buf, at, perm):  # a Res_value: size, res0, dataType, data
    if buf[at + 3] in REF_TYPES:
        fix_id(buf, at + 4, perm)


def fix_arsc(arsc, perm):
    buf = bytearray(arsc)
    p = package(buf)
    pool = p + struct.unpack_from("<I", buf, p + 268)[0]
    count = struct.unpack_from("<I", buf, pool + 8)[0]
    offsets = struct.unpack_from("<%dI" % count, buf, pool + 28)
    moved = [0] * count
    for t, to in perm.items():
        moved[to - 1] = offsets[t - 1]
    struct.pack_into("<%dI" % count, buf, pool + 28, *moved)
    _, _, phead, psize = next(chunks(buf, p, p + 8))
    for o, kind, head, size in chunks(buf, p + phead, p + psize):
        if kind == 0x0202:  # type spec: id byte
            buf[o + 8] = perm[buf[o + 8]]
        elif kind == 0x0201:  # type: id byte, then entries
            buf[o + 8] = perm[buf[o + 8]]
            entries, start = struct.unpack_from("<II", buf, o + 12)
            for i in range(entries):
                off = struct.unpack_from("<I", buf, o + head + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                e = o + start + off
                esize, eflags = struct.unpack_from("<HH", buf, e)
                if eflags & 0x0001:  # bag: parent, count, then (name, Res_value) each
                    fix_id(buf, e + 8, perm)
                    for k in range(struct.unpack_from("<I", buf, e + 12)[0]):
                        fix_id(buf, e + esize + 12 * k, perm)
                        fix_value(buf, e + esize + 12 * k + 4, perm)
                else:
                    fix_value(buf, e + esize, perm)
    return bytes(buf)


def fix_xml(xml, perm):
    buf = bytearray(xml)
    for o, kind, head, size in chunks(buf, struct.unpack_from("<H", buf, 2)[0], len(buf)):
        if kind == 0x0180:  # resource-id map
            for at in range(o + head, o + size, 4):
                fix_id(buf, at, perm)
        elif kind == 0x0102:  # start element: attributes, each ns, name, raw value, Res_value
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, o + head + 8)
            for k in range(attr_count):
                fix_value(buf, o + head + attr_start + k * attr_size + 12, perm)
        elif kind == 0x0104:  # CDATA: data, Res_value
            fix_value(buf, o + head + 4, perm)
    return bytes(buf)
