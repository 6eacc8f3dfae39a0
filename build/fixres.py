"""Rewrites AAR resources that Debian's aapt (v1, API 29 framework) cannot read; with --packages,
prints the R packages of the AARs that have resources."""
import os, re, sys, shutil

def packages(root):
    out = []
    for name in sorted(os.listdir(root)):
        d = os.path.join(root, name)
        rtxt = os.path.join(d, 'R.txt')
        man = os.path.join(d, 'AndroidManifest.xml')
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 and os.path.isfile(man):
            m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
            if m and m.group(1) not in out:
                out.append(m.group(1))
    return ':'.join(out)

def fix(root):
    for name in os.listdir(root):
        res = os.path.join(root, name, 'res')
        if not os.path.isdir(res):
            continue
        macros = {}
        for sub in os.listdir(res):
            m = re.search(r'-v(\d+)(-|$)', sub)
            if m and int(m.group(1)) > 29:
                shutil.rmtree(os.path.join(res, sub))
        for dirpath, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml'):
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dirpath, f), encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2)
        for dirpath, _, files in os.walk(res):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                p = os.path.join(dirpath, f)
                t = open(p, encoding='utf-8').read()
                o = t
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
                t = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], t)
                t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
                t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
                t = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
                if os.path.basename(dirpath).startswith('layout'):
                    t = t.replace('"@id/', '"@+id/')
                if t != o:
                    open(p, 'w', encoding='utf-8').write(t)

if __name__ == '__main__':
    if sys.argv[1] == '--packages':
        print(packages(sys.argv[2]))
    else:
        fix(sys.argv[1])
