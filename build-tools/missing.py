#!/usr/bin/env python3
"""Lists the imported names that neither the tree nor a library declares, most-imported first, with
the files that import them: target/missing.tsv (count, name, importers). Optional argument: a path
prefix under src/ to keep only the importers there, e.g. `build-tools/missing.py pending/java/com/ex`."""
import os,re,zipfile,collections,sys
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
srcs=[]
for d in ('src/main/java','src/pending/java','stubs/libs'):
    for r,_,fs in os.walk(os.path.join(ROOT,d)):
        for f in fs:
            if f.endswith(('.java','.kt')): srcs.append(os.path.join(r,f))
declared=set(); pkgs=set()
decl_re=re.compile(r'^[ \t]*(?:@\w+(?:\([^)]*\))?\s+)*(?:(?:public|internal|private|protected|abstract|final|open|data|sealed|inner|static|enum|annotation|inline|value|fun|expect|actual)\s+)*(?:class|interface|object|@interface|enum)\s+`?([A-Za-z_][\w$]*)',re.M)
for p in srcs:
    s=open(p,encoding='utf-8',errors='replace').read()
    m=re.search(r'^\s*package\s+([\w.`]+)',s,re.M); pkg=m.group(1).replace('`','') if m else ''
    pkgs.add(pkg)
    for m in decl_re.finditer(s): declared.add(pkg+'.'+m.group(1))
    if p.endswith('.kt'):
        declared.add(pkg+'.'+os.path.basename(p)[:-3].replace('.','_')+'Kt')
        for m in re.finditer(r'^@file:JvmName\("(\w+)"\)',s,re.M): declared.add(pkg+'.'+m.group(1))
        for m in re.finditer(r'^(?:(?:public|internal|private|inline|suspend|operator|infix)\s+)*(?:fun|val|var|const val|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)`?',s,re.M): declared.add(pkg+'.'+m.group(1))
# library classes
libcls=set(); libpk=set()
cp=open(ROOT+'/target/fixpoint/cp.txt').read().strip().split(':')
import glob
libdirs=glob.glob(ROOT+'/target/fixpoint/libs-*/classes')
for j in cp:
    if j.endswith('.jar'):
        try:
            for n in zipfile.ZipFile(j).namelist():
                if n.endswith('.class'):
                    c=n[:-6].replace('/','.').replace('$','.'); libcls.add(c); libpk.add(c.rsplit('.',1)[0])
        except Exception: pass
for d in libdirs[:1]:
    for r,_,fs in os.walk(d):
        for f in fs:
            if f.endswith('.class'):
                c=os.path.relpath(os.path.join(r,f),d)[:-6].replace('/','.').replace('$','.'); libcls.add(c); libpk.add(c.rsplit('.',1)[0])
miss=collections.defaultdict(set)
imp_re=re.compile(r'^import\s+(?:static\s+)?([\w.`]+)(?:\.\*)?\s*;?\s*(?:as\s+\w+)?\s*$',re.M)
for p in srcs:
    s=open(p,encoding='utf-8',errors='replace').read()
    for m in imp_re.finditer(s):
        name=m.group(1).replace('`','')
        if name.startswith(('java.','javax.','android.','kotlin.','dalvik.','org.json.','org.w3c.','org.xml.','sun.')) and not name.startswith(('kotlin.reflect.jvm.internal','kotlin.s_2','androidx')):
            continue
        if name in declared or name in libcls: continue
        if name.rsplit('.',1)[0] in declared or name.rsplit('.',1)[0] in libcls: continue  # member import / nested
        if name in pkgs or name in libpk: continue  # wildcard package
        # is it the package of a kotlin top-level?
        miss[name].add(os.path.relpath(p,ROOT))
pref=sys.argv[1] if len(sys.argv)>1 else None
if pref:
    miss={n:{f for f in fs if f.startswith('src/'+pref)} for n,fs in miss.items()}
    miss={n:fs for n,fs in miss.items() if fs}
out=open(ROOT+'/target/missing.tsv','w')
for n,fs in sorted(miss.items(), key=lambda x:-len(x[1])):
    out.write(f"{len(fs)}\t{n}\t{' '.join(sorted(fs))}\n")
print(len(miss), 'missing names; see target/missing.tsv')
