"""Build step: makes AAR resources readable for aapt v1 (copies each AAR's res/ to res-fixed/)
and declares every @+id of all resource dirs as an id item, since some library layouts use an
id before the layout that creates it. Args: out-dir app-res aar-dir..."""
import os, re, shutil, sys

out, app, aars = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = set()
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(/>|>\s*</id>)')

def styleable_fix(m):
    return re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)), m.group(0))

def scan(d):
    for root, _, files in os.walk(d):
        for f in files:
            if f.endswith('.xml'):
                with open(os.path.join(root, f), encoding='utf-8', errors='replace') as h:
                    ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', h.read()))

for a in aars:
    src, dst = os.path.join(a, 'res'), os.path.join(a, 'res-fixed')
    if not os.path.isdir(dst):
        shutil.copytree(src, dst)
        for root, _, files in os.walk(dst):
            if os.path.basename(root).startswith('values'):
                for f in files:
                    p = os.path.join(root, f)
                    s = open(p, encoding='utf-8').read()
                    t = ID_TAG.sub(r'<item type="id" name="\1"/>', s)
                    t = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable_fix, t, flags=re.S)
                    if t != s:
                        open(p, 'w', encoding='utf-8').write(t)
    scan(dst)
scan(app)
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'ids.xml'), 'w') as h:
    h.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(ids):
        h.write(f'    <item type="id" name="{i}"/>\n')
    h.write('</resources>\n')
