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
import os, re, shutil, subprocess, sys, zipfile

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
    names = sorted(n for n in os.listdir(xroot) if not n.startswith('androidx.test'))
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
    for _, res, _ in aars:
        if res:
            cmd += ['-S', res]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    symbols = read_symbols(os.path.join(rdir, 'R.txt'))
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


assemble_sources()
link(prepare_aar_res())
