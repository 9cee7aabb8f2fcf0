#!/usr/bin/env python3
"""Build step called by prepare.sh: the compile source set, the linked resources and the R classes.

- target/app-src: src/main/java less the files and folders that buildtools/stays-out.txt names.
- target/aar-res/<aar>/res: each AAR's resources, rewritten where Debian's aapt (v1) rejects the aapt2
  syntax that they use, with the folders for API 30 and up left out (they name framework resources that
  Android 10's framework-res.apk lacks).
- target/resources.ap_: aapt's link of src/main/res over those, the APK that Robolectric loads.
- target/generated-sources/r: R of the app package (every symbol) and, for each AAR package, an R
  with that AAR's own symbols, all with the linked values.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

ROOT = sys.argv[1]
T = sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
APP_PACKAGE = 'ru.oblezo.skillcup'


def assemble_sources():
    out = os.path.join(T, 'app-src')
    files, dirs = set(), []
    listed = [] if os.environ.get('STAYS_OUT') == 'none' else open(os.path.join(ROOT, 'buildtools', 'stays-out.txt'), encoding='utf-8')
    for line in listed:
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        if line.endswith('/'):
            dirs.append(line)
        else:
            files.add(line)
    if os.path.isdir(out):
        shutil.rmtree(out)
    kept = 0
    for dirpath, _, names in os.walk(SRC):
        for n in names:
            full = os.path.join(dirpath, n)
            rel = os.path.relpath(full, SRC).replace(os.sep, '/')
            if rel in files or any(rel.startswith(d) for d in dirs):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(full, dest)
            kept += 1
    os.makedirs(out, exist_ok=True)
    print(f'[android_res] compile set: {kept} files of src/main/java')


API_QUALIFIER = re.compile(r'-v(\d+)(-|$)')


def aar_package(xdir):
    m = re.search(r'package="([^"]+)"', open(os.path.join(xdir, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def fix_values(text, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable(m):
        seen, out = set(), []
        for a in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)|<!--.*?-->|\s+|[^<]+', m.group(2), re.S):
            s = a.group(0)
            n = re.match(r'<attr\s[^>]*?name="([^"]+)"', s)
            if n:
                name = n.group(1)
                if name in seen:
                    continue
                seen.add(name)
                if name.startswith('android:'):
                    s = re.sub(r'\s+format="[^"]*"', '', s)
                if name == 'android:lStar':
                    s = '<attr name="android_lStar" format="float"/>'
            out.append(s)
        return m.group(1) + ''.join(out) + m.group(3)
    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    return text


def expand_macros(text, macros):
    for _ in range(5):
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if new == text:
            break
        text = new
    return text


def prepare_aar_res():
    """Returns [(package, res dir, R.txt path)] for the AARs that carry resources."""
    xroot = os.path.join(T, 'aar-x')
    out = []
    names = sorted(n[:-4] for n in os.listdir(os.path.join(T, 'aars')) if not n.startswith('androidx.test'))
    macros = {}
    for n in names:
        vdir = os.path.join(xroot, n, 'res')
        if not os.path.isdir(vdir):
            continue
        for d in os.listdir(vdir):
            if d.startswith('values'):
                for f in os.listdir(os.path.join(vdir, d)):
                    for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>',
                                         open(os.path.join(vdir, d, f), encoding='utf-8').read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()
    for n in names:
        x = os.path.join(xroot, n)
        res = os.path.join(x, 'res')
        rtxt = os.path.join(x, 'R.txt')
        rtxt = rtxt if os.path.isfile(rtxt) and os.path.getsize(rtxt) else None
        if not os.path.isdir(res) or not os.listdir(res):
            if rtxt:
                out.append((aar_package(x), None, rtxt))
            continue
        pkg = aar_package(x)
        dest = os.path.join(T, 'aar-res', n, 'res')
        out.append((pkg, dest, rtxt))
        if os.path.isfile(os.path.join(T, 'aar-res', n, '.done')):
            continue
        if os.path.isdir(dest):
            shutil.rmtree(dest)
        ids = set()
        for d in os.listdir(res):
            m = API_QUALIFIER.search(d)
            if m and int(m.group(1)) >= 30:
                continue
            os.makedirs(os.path.join(dest, d))
            for f in os.listdir(os.path.join(res, d)):
                src = os.path.join(res, d, f)
                dst = os.path.join(dest, d, f)
                if not f.endswith('.xml'):
                    shutil.copy2(src, dst)
                    continue
                text = open(src, encoding='utf-8').read()
                text = expand_macros(text, macros)
                if d.startswith('values'):
                    text = fix_values(text, macros)
                else:
                    ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', text))
                    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                open(dst, 'w', encoding='utf-8').write(text)
        if ids:
            os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
            with open(os.path.join(dest, 'values', 'zz_layout_ids.xml'), 'w', encoding='utf-8') as fh:
                fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
                for i in sorted(ids):
                    fh.write(f'  <item type="id" name="{i}"/>\n')
                fh.write('</resources>\n')
        open(os.path.join(T, 'aar-res', n, '.done'), 'w').close()
    return out


def read_symbols(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { a, b }'."""
    syms = []
    for line in open(path, encoding='utf-8'):
        parts = line.strip().split(' ', 3)
        if len(parts) == 4:
            syms.append(tuple(parts))
    return syms


def write_r(package, symbols):
    by_type = {}
    for kind, typ, name, value in symbols:
        by_type.setdefault(typ, []).append((kind, name, value))
    d = os.path.join(T, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write(f'/* Generated by buildtools/android_res.py from aapt\'s symbols. */\npackage {package};\n\n'
                 'public final class R {\n')
        for typ in sorted(by_type):
            fh.write(f'  public static final class {typ} {{\n')
            for kind, name, value in by_type[typ]:
                if kind == 'int[]':
                    fh.write(f'    public static final int[] {name} = {value};\n')
                else:
                    fh.write(f'    public static final int {name} = {value};\n')
            fh.write('  }\n')
        fh.write('}\n')


def link(aars):
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    rdir = os.path.join(T, 'aapt')
    os.makedirs(os.path.join(rdir, 'java'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-F', os.path.join(T, 'resources.ap_'),
           '--output-text-symbols', rdir, '-m', '-J', os.path.join(rdir, 'java')]
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    overlay = pinned_overlay()
    if overlay:
        cmd += ['-S', overlay]
    for _, res, _ in aars:
        if res:
            cmd += ['-S', res]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    swap_apk(os.path.join(T, 'resources.ap_'))
    symbols = [(k, t, n, re.sub(r'0x[0-9a-f]{8}', lambda m: '0x%08x' % swap_id(int(m.group(0), 16)), v))
               for k, t, n, v in read_symbols(os.path.join(rdir, 'R.txt'))]
    values = {(typ, name): (kind, value) for kind, typ, name, value in symbols}
    rroot = os.path.join(T, 'generated-sources', 'r')
    if os.path.isdir(rroot):
        shutil.rmtree(rroot)
    write_r(APP_PACKAGE, symbols)
    done = {APP_PACKAGE}
    for pkg, _, rtxt in aars:
        if pkg in done or not rtxt:
            continue
        done.add(pkg)
        own = [(k, t, n) for k, t, n, _ in read_symbols(rtxt)]
        write_r(pkg, [(values[(t, n)][0], t, n, values[(t, n)][1]) for k, t, n in own if (t, n) in values])



# ---- numeric ids that the code holds ----------------------------------------------------------------
# src/main/pinned-ids.xml pins resources to the numbers the code holds (<public type= name= id=/>), with
# the original numbering, where attr is type 0x04. aapt v1 always numbers attr as type 0x01 but keeps a
# pinned entry index, and takes pinned type ids of other types; so the pins go to aapt with attr as 0x01,
# and after the link the types 0x01 and 0x04 trade places in resources.arsc, in every binary XML of the
# APK and in the symbols.
ATTR_AAPT, ATTR_WANTED = 0x01, 0x04


def pinned_overlay():
    src = os.path.join(ROOT, 'src', 'main', 'pinned-ids.xml')
    if not os.path.isfile(src):
        return None
    text = open(src, encoding='utf-8').read()
    text = re.sub(r'(type="attr"[^>]*id=")0x7f04', r'\g<1>0x7f01', text)
    d = os.path.join(T, 'pinned-res', 'values')
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'public.xml'), 'w', encoding='utf-8').write(text)
    return os.path.dirname(d)


def swap_id(v):
    if v >> 24 == 0x7f:
        t = (v >> 16) & 0xff
        if t == ATTR_AAPT:
            return (v & 0xff00ffff) | (ATTR_WANTED << 16)
        if t == ATTR_WANTED:
            return (v & 0xff00ffff) | (ATTR_AAPT << 16)
    return v


def _swap_value(buf, off):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    if buf[off + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', buf, off + 4, swap_id(struct.unpack_from('<I', buf, off + 4)[0]))


def _swap_u32(buf, off):
    struct.pack_into('<I', buf, off, swap_id(struct.unpack_from('<I', buf, off)[0]))


def swap_arsc(data):
    buf = bytearray(data)
    _, header_size, _, _ = struct.unpack_from('<HHII', buf, 0)
    pos = header_size
    while pos < len(buf):
        ctype, chs, csize = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:  # package
            type_strings = struct.unpack_from('<I', buf, pos + 8 + 4 + 256)[0]
            # swap the names at index 0 and 3 of the type string pool: its offsets array follows its header
            sp = pos + type_strings
            sp_hs = struct.unpack_from('<H', buf, sp + 2)[0]
            o = sp + sp_hs
            a, b = struct.unpack_from('<I', buf, o + 4 * (ATTR_AAPT - 1))[0], struct.unpack_from('<I', buf, o + 4 * (ATTR_WANTED - 1))[0]
            struct.pack_into('<I', buf, o + 4 * (ATTR_AAPT - 1), b)
            struct.pack_into('<I', buf, o + 4 * (ATTR_WANTED - 1), a)
            p = pos + chs
            while p < pos + csize:
                t, hs, sz = struct.unpack_from('<HHI', buf, p)
                if t in (0x0201, 0x0202):
                    tid = buf[p + 8]
                    buf[p + 8] = ATTR_WANTED if tid == ATTR_AAPT else ATTR_AAPT if tid == ATTR_WANTED else tid
                if t == 0x0201:
                    count, entries_start = struct.unpack_from('<II', buf, p + 12)
                    flags = buf[p + 9]
                    if flags:
                        sys.exit('sparse resource types are not handled')
                    for i in range(count):
                        eo = struct.unpack_from('<I', buf, p + hs + 4 * i)[0]
                        if eo == 0xffffffff:
                            continue
                        e = p + entries_start + eo
                        esize, eflags = struct.unpack_from('<HH', buf, e)
                        if eflags & 0x0001:
                            _swap_u32(buf, e + 8)  # parent
                            n = struct.unpack_from('<I', buf, e + 12)[0]
                            m = e + esize
                            for _ in range(n):
                                _swap_u32(buf, m)  # name
                                _swap_value(buf, m + 4)
                                m += 12
                        else:
                            _swap_value(buf, e + esize)
                p += sz
        pos += csize
    return bytes(buf)


def swap_xml(data):
    buf = bytearray(data)
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        t, hs, sz = struct.unpack_from('<HHI', buf, pos)
        if t == 0x0180:
            for o in range(pos + hs, pos + sz, 4):
                _swap_u32(buf, o)
        elif t == 0x0102:
            ext = pos + hs
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                _swap_value(buf, ext + astart + i * asize + 12)
        elif t == 0x0104:
            _swap_value(buf, pos + hs + 4)
        pos += sz
    return bytes(buf)


def swap_apk(path):
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = swap_arsc(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = swap_xml(data)
            zout.writestr(info, data)
    os.replace(tmp, path)

assemble_sources()
link(prepare_aar_res())
