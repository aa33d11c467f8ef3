"""Resource step of the build: unpacks the aar libraries, rewrites their resources for Debian's aapt (v1), runs one
aapt package over the app's and the libraries' resources, and writes the R classes and Robolectric's test_config.
Usage: android_resources.py <target dir> <app package> <android-all jar>"""
import glob, os, re, shutil, subprocess, sys, zipfile

target, app_pkg, android_all = sys.argv[1:4]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
framework = '/usr/share/android-framework-res/framework-res.apk'
classes = os.path.join(target, 'classes')
work = os.path.join(target, 'aars')
libres = os.path.join(target, 'libres')
gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(classes, exist_ok=True)

# 1. Unpack each aar once; its classes go into target/classes (META-INF/services files are concatenated).
def aar_list(name):
    return [p for p in open(os.path.join(target, name)).read().strip().split(os.pathsep) if p]
aars = aar_list('aars.txt')
test_aars = [p for p in aar_list('aars-test.txt') if p not in aars]
libs = []  # (name, dir, package)
services = {}
for aar in aars + test_aars:
    into = classes if aar in aars else os.path.join(target, 'test-classes')
    name = os.path.basename(aar)[:-4]
    d = os.path.join(work, name)
    if not os.path.exists(os.path.join(d, '.done')):
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        open(os.path.join(d, '.done'), 'w').close()
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                n = info.filename
                if info.is_dir():
                    continue
                if n.startswith('META-INF/services/'):
                    services.setdefault(n, []).append(z.read(n).decode())
                    continue
                if n.startswith('META-INF/') and not n.endswith('.kotlin_module'):
                    continue
                out = os.path.join(into, n)
                if not os.path.exists(out):
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as f:
                        f.write(z.read(n))
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read())
    if aar in aars:
        libs.append((name, d, m.group(1)))
for n, parts in services.items():
    out = os.path.join(classes, n)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w').write('\n'.join(p.strip() for p in parts) + '\n')

# 2. Copies of the libraries' resources, rewritten where aapt v1 cannot read them.
def rewrite_values(text, macros):
    text = re.sub(r'<id name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<id name=("[^"]+")\s*>\s*</id>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
    return text

def expand_macros(text, macros):
    for _ in range(5):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text

INLINE_TYPES = {'android:drawable': 'drawable', 'android:animation': 'animator', 'android:interpolator': 'interpolator'}

def extract_inline(path, resdir, counter):
    """Moves each inline <aapt:attr> of a drawable into a file of its own and references it."""
    text = open(path).read()
    if '<aapt:attr' not in text:
        return
    base = os.path.splitext(os.path.basename(path))[0]
    ns = re.findall(r'xmlns:\w+="[^"]+"', text)
    while '<aapt:attr' in text:
        # innermost first
        m = None
        for m2 in re.finditer(r'<aapt:attr name="([^"]+)">', text):
            m = m2
        start, attr = m.start(), m.group(1)
        end = text.index('</aapt:attr>', m.end())
        body = text[m.end():end].strip()
        kind = INLINE_TYPES.get(attr, 'drawable')
        counter[0] += 1
        newname = '%s__inline_%d' % (base, counter[0])
        tag = re.match(r'<([\w:.-]+)', body)
        body = body[:tag.end()] + ' ' + ' '.join(n for n in ns if n.split('=')[0] not in body[:body.find('>')]) + body[tag.end():]
        os.makedirs(os.path.join(resdir, kind), exist_ok=True)
        open(os.path.join(resdir, kind, newname + '.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n' + body + '\n')
        text = text[:start] + text[end + len('</aapt:attr>'):]
        # put the reference on the parent element: the last unclosed start tag before `start`
        pstart = text.rfind('<', 0, start)
        while text[pstart + 1] in '/!?':
            pstart = text.rfind('<', 0, pstart)
        gt = text.index('>', pstart)
        text = text[:gt] + ' %s="@%s/%s"' % (attr, kind, newname) + text[gt:]
    open(path, 'w').write(text)

lib_res_dirs = []
for name, d, pkg in libs:
    src = os.path.join(d, 'res')
    if not os.path.isdir(src):
        continue
    dst = os.path.join(libres, name, 'res')
    lib_res_dirs.append(dst)
    if os.path.exists(os.path.join(libres, name, '.done')):
        continue
    shutil.rmtree(os.path.join(libres, name), ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for mm in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f).read()):
            macros[mm.group(1)] = mm.group(2).strip()
    counter = [0]
    for sub in os.listdir(src):
        v = re.search(r'-v(\d+)', sub)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, sub), exist_ok=True)
        for fn in os.listdir(os.path.join(src, sub)):
            s, o = os.path.join(src, sub, fn), os.path.join(dst, sub, fn)
            if fn.endswith('.xml'):
                text = expand_macros(open(s, encoding='utf-8').read(), macros)
                if sub.startswith('values'):
                    text = rewrite_values(text, macros)
                open(o, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(s, o)
    for f in glob.glob(os.path.join(dst, '*', '*.xml')):
        if not os.path.basename(os.path.dirname(f)).startswith('values'):
            extract_inline(f, dst, counter)
    open(os.path.join(libres, name, '.done'), 'w').close()

# 3. Every @id/ referenced anywhere, declared up front (aapt v1 refuses forward references).
app_res = os.path.join(root, 'src', 'main', 'res')
ids = set()
for rd in [app_res] + lib_res_dirs:
    for f in glob.glob(os.path.join(rd, '*', '*.xml')):
        ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', open(f, encoding='utf-8').read()))
idsdir = os.path.join(target, 'ids', 'res', 'values')
os.makedirs(idsdir, exist_ok=True)
open(os.path.join(idsdir, 'ids.xml'), 'w').write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')

# 4. Newer framework attributes that API 29's framework-res lacks, in a tiny apk for package android.
newer = {'lStar': 'float', 'windowOptOutEdgeToEdgeEnforcement': 'boolean'}
ext = os.path.join(target, 'android-ext')
ext_apk = os.path.join(ext, 'ext.apk')
if not os.path.exists(ext_apk):
    javap = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'], capture_output=True, text=True).stdout
    os.makedirs(os.path.join(ext, 'res', 'values'), exist_ok=True)
    attrs, public = '', ''
    for a, fmt in newer.items():
        val = int(re.search(r'int %s = (-?\d+);' % a, javap).group(1))
        attrs += '<attr name="%s" format="%s"/>\n' % (a, fmt)
        public += '<public type="attr" name="%s" id="0x%08x"/>\n' % (a, val & 0xffffffff)
    open(os.path.join(ext, 'res', 'values', 'attrs.xml'), 'w').write('<resources>\n' + attrs + public + '</resources>\n')
    open(os.path.join(ext, 'AndroidManifest.xml'), 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(ext, 'AndroidManifest.xml'), '-S', os.path.join(ext, 'res'),
                    '-F', ext_apk], check=True)

# 5. One aapt run: app R, R.txt, and the resources apk Robolectric loads.
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
symbols = os.path.join(target, 'rtxt')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen, exist_ok=True)
os.makedirs(symbols, exist_ok=True)
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-m', '-J', gen, '-M', manifest,
       '--custom-package', app_pkg, '-I', ext_apk, '-I', framework, '--output-text-symbols', symbols, '-F', apk]
for rd in [app_res] + lib_res_dirs + [os.path.join(target, 'ids', 'res')]:
    if os.path.isdir(rd):
        cmd += ['-S', rd]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit(r.returncode)

# 6. One R class per library package, with the app run's final ids (0 where a symbol has no resource).
app_syms = {}
for line in open(os.path.join(symbols, 'R.txt')):
    p = line.split(' ', 3)
    app_syms[(p[1], p[2])] = (p[0], p[3].strip())
done = {app_pkg}
for name, d, pkg in libs:
    rtxt = os.path.join(d, 'R.txt')
    if pkg in done or not os.path.exists(rtxt):
        continue
    done.add(pkg)
    by_type = {}
    for line in open(rtxt):
        p = line.split(' ', 3)
        if len(p) < 4:
            continue
        typ, cls, nm = p[0], p[1], p[2]
        t, val = app_syms.get((cls, nm), (typ, '{ }' if typ == 'int[]' else '0'))
        by_type.setdefault(cls, []).append('    public static final %s %s = %s;' % (typ, nm, val))
    body = ''.join('  public static final class %s {\n%s\n  }\n' % (c, '\n'.join(v)) for c, v in sorted(by_type.items()))
    out = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(out), exist_ok=True)
    open(out, 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))

# 7. Robolectric's test_config.
tc = os.path.join(target, 'generated-test-resources', 'com', 'android', 'tools')
os.makedirs(tc, exist_ok=True)
open(os.path.join(tc, 'test_config.properties'), 'w').write(
    'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (manifest, apk, app_pkg))
