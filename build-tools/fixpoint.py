#!/usr/bin/env python3
"""Finds which first-commit files compile with the gaps filled so far.

Compiles src/main/java + src/pending/java (+ stubs/libs, which must always compile) outside Maven,
dropping the files that report errors until kotlinc and javac both pass. With --apply it moves the
files that compile to src/main/java and the ones that do not to src/pending/java (git mv).

  build-tools/fixpoint.py [--apply] [--only PATH_PREFIX ...] [--keep-going]

--only limits the pending candidates to those paths (relative to src/pending/java); files already
in src/main/java are always candidates. Needs `mvn -q generate-sources` to have run once.
"""
import argparse, os, re, shutil, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(ROOT, "src/main/java")
PENDING = os.path.join(ROOT, "src/pending/java")
STUBS = os.path.join(ROOT, "stubs/libs")
SHARED = os.path.join(ROOT, "target/fixpoint")
WORK = os.path.join(SHARED, "run-%d" % os.getpid())
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.2.21"

def sh(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)

SLOTS = int(os.environ.get("BUILD_SLOTS", "4"))

def in_slot(cmd, **kw):
    """Runs a compiler in one of SLOTS machine-wide slots (the same ones build-tools/mvn-slot.sh uses),
    so that runs side by side do not exhaust memory."""
    import fcntl
    d = "/tmp/build-slots"; os.makedirs(d, exist_ok=True)
    while True:
        for i in range(SLOTS):
            fh = open(os.path.join(d, f"slot-{i}"), "w")
            try:
                fcntl.flock(fh, fcntl.LOCK_EX | fcntl.LOCK_NB)
            except OSError:
                fh.close(); continue
            try:
                return sh(cmd, **kw)
            finally:
                fh.close()
        time.sleep(2)

def files_under(d):
    out = []
    for root, _, fs in os.walk(d):
        for f in fs:
            if f.endswith((".kt", ".java")):
                out.append(os.path.join(root, f))
    return sorted(out)

def libs_classpath():
    """Library jars, plus a folder with the AAR classes and the R classes for the current res/
    (one folder per state of res/, so that runs side by side do not disturb each other)."""
    import fcntl, hashlib
    os.makedirs(SHARED, exist_ok=True)
    with open(os.path.join(SHARED, "lock"), "w") as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        cpfile = os.path.join(SHARED, "cp.txt")
        if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime(os.path.join(ROOT, "pom.xml")):
            r = sh(["mvn", "-q", "-B", "generate-sources", "dependency:build-classpath",
                    "-Dmdep.outputFile=" + cpfile, "-Dmdep.includeScope=compile"], cwd=ROOT)
            if r.returncode:
                sys.exit(r.stdout + r.stderr)
        h = hashlib.sha1(android_packages().encode())
        for f in ("pom.xml", "build-tools/android-prepare.sh", "build-tools/Jetify.java"):
            h.update(open(os.path.join(ROOT, f), "rb").read())
        for d in ("src/main/res", "src/main/assets", "src/main/AndroidManifest.xml"):
            full = os.path.join(ROOT, d)
            paths = [full] if os.path.isfile(full) else sorted(
                os.path.join(r_, f) for r_, _, fs in os.walk(full) for f in fs)
            for f in paths:
                h.update(f.encode()); h.update(open(f, "rb").read())
        libdir = os.path.join(SHARED, "libs-" + h.hexdigest()[:12])
        if not os.path.exists(os.path.join(libdir, "ok")):
            shutil.rmtree(libdir, ignore_errors=True)
            r = sh(["bash", os.path.join(ROOT, "build-tools/android-prepare.sh"), os.path.join(ROOT, "target/aars"),
                    os.path.join(libdir, "classes"), os.path.join(libdir, "testclasses"),
                    os.path.join(ROOT, "src/main/AndroidManifest.xml"), os.path.join(ROOT, "src/main/res"),
                    os.path.join(ROOT, "src/main/assets"), android_packages(),
                    os.path.join(libdir, "r"), os.path.join(libdir, "resources.ap_")])
            if r.returncode:
                sys.exit("android-prepare (aapt) failed:\n" + r.stdout + r.stderr)
            open(os.path.join(libdir, "ok"), "w").close()
    jars = [p for p in open(cpfile).read().strip().split(":") if p.endswith(".jar")]
    return [os.path.join(libdir, "classes")] + jars

def android_packages():
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    return re.search(r"<android.extraPackages>([^<]*)<", pom).group(1)

def kotlinc_cp():
    names = [f"org/jetbrains/kotlin/kotlin-compiler-embeddable/{KOTLIN}/kotlin-compiler-embeddable-{KOTLIN}.jar",
             f"org/jetbrains/kotlin/kotlin-stdlib/{KOTLIN}/kotlin-stdlib-{KOTLIN}.jar",
             f"org/jetbrains/kotlin/kotlin-script-runtime/{KOTLIN}/kotlin-script-runtime-{KOTLIN}.jar",
             f"org/jetbrains/kotlin/kotlin-reflect/{KOTLIN}/kotlin-reflect-{KOTLIN}.jar",
             f"org/jetbrains/kotlin/kotlin-daemon-embeddable/{KOTLIN}/kotlin-daemon-embeddable-{KOTLIN}.jar",
             "org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
             "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar",
             "org/jetbrains/annotations/13.0/annotations-13.0.jar"]
    return ":".join(os.path.join(M2, n) for n in names)

ERR_K = re.compile(r"^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)$")
ERR_J = re.compile(r"^([^:\s]+\.java):(\d+): error: (.*)$")

SUBST = {}  # a src/main/java file that someone is mid-way editing -> its landed (HEAD) copy

def head_copy(f):
    """The landed copy of a src/main/java file that fails now, if it differs (else None)."""
    rel = os.path.relpath(f, ROOT)
    r = subprocess.run(["git", "show", "HEAD:" + rel], capture_output=True, cwd=ROOT)
    if r.returncode or r.stdout == open(f, "rb").read():
        return None
    dst = os.path.join(WORK, "head", rel)
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    open(dst, "wb").write(r.stdout)
    return dst

def subst(files):
    return [SUBST.get(f, f) for f in files]

def unsubst(errs):
    back = {v: k for k, v in SUBST.items()}
    return {back.get(f, f): e for f, e in errs.items()}

def drop_or_substitute(bad, cand, dropped, errs):
    """Drops failing files; a failing src/main/java file that differs from its landed copy is first
    compiled as that copy instead (someone may be mid-way editing it), so that others' runs do not
    cascade."""
    for f in bad:
        if f.startswith(MAIN) and f not in SUBST:
            h = head_copy(f)
            if h:
                SUBST[f] = h
                print("  using the landed copy of " + os.path.relpath(f, ROOT), flush=True)
                continue
        dropped[f] = errs[f]; cand.discard(f)

def compile_kotlin(kt, java, cp, out):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    if not kt:
        return {}, ""
    args = os.path.join(WORK, "kargs.txt")
    with open(args, "w") as fh:
        fh.write("\n".join(subst(kt + java)))
    cmd = ["java", "-Xmx5g", "-Xss8m", "-cp", kotlinc_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
           "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn", "-Xjvm-default=all-compatibility", "-Xnullability-annotations=@android.annotation:warn",
           "-Xno-call-assertions", "-Xno-param-assertions", "-cp", ":".join(cp), "-d", out, "@" + args]
    r = in_slot(cmd, cwd=ROOT)
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = ERR_K.match(line.strip())
        if m and ("error" in line or line.startswith("e:")):
            errs.setdefault(os.path.join(ROOT, m.group(1)), []).append(f"{m.group(2)}: {m.group(4)}")
    if r.returncode and not errs:
        return None, r.stdout + r.stderr
    return unsubst(errs), r.stdout + r.stderr

def compile_java(java, cp, out):
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    if not java:
        return {}, ""
    args = os.path.join(WORK, "jargs.txt")
    with open(args, "w") as fh:
        fh.write("\n".join(subst(java)))
    cmd = ["javac", "-J-Xmx4g", "-encoding", "UTF-8", "--release", "17", "-nowarn", "-Xmaxerrs", "100000",
           "-XDshould-stop.ifError=FLOW", "-proc:none", "-implicit:none", "-cp", ":".join(cp), "-d", out, "@" + args]
    r = in_slot(cmd)
    errs = {}
    for line in (r.stdout + r.stderr).splitlines():
        m = ERR_J.match(line)
        if m:
            errs.setdefault(os.path.join(ROOT, m.group(1)), []).append(f"{m.group(2)}: {m.group(3)}")
    if r.returncode and not errs:
        return None, r.stdout + r.stderr
    return unsubst(errs), r.stdout + r.stderr

def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--apply", action="store_true", help="move the pending files that compile to src/main/java")
    ap.add_argument("--demote", action="store_true", help="also move failing src/main/java files to pending")
    ap.add_argument("--only", nargs="*", default=None)
    ap.add_argument("--log", default=None)
    a = ap.parse_args()
    os.makedirs(WORK, exist_ok=True)
    a.log = a.log or os.path.join(SHARED, "errors-%d.txt" % os.getpid())
    cp = libs_classpath()
    stubs = files_under(STUBS)
    cand = files_under(MAIN) + files_under(PENDING)
    if a.only is not None:
        pref = tuple(os.path.join(PENDING, p) for p in a.only)
        cand = [f for f in cand if f.startswith(MAIN) or f.startswith(pref)]
    cand = set(cand)
    dropped = {}
    kout, jout = os.path.join(WORK, "kout"), os.path.join(WORK, "jout")
    rnd = 0
    while True:
        rnd += 1
        while True:
            refresh(cand)
            kt = sorted(f for f in cand if f.endswith(".kt")) + [f for f in files_under(STUBS) if f.endswith(".kt")]
            java = sorted(f for f in cand if f.endswith(".java")) + [f for f in files_under(STUBS) if f.endswith(".java")]
            t = time.time()
            errs, out = compile_kotlin(kt, java, cp, kout)
            if errs is None:
                sys.exit("kotlinc failed without file errors:\n" + out[-5000:])
            bad = {f for f in errs if f in cand}
            print(f"round {rnd} kotlinc: {len(kt)} kt, {len(bad)} failing ({time.time()-t:.0f}s)", flush=True)
            check_stubs(errs)
            if not bad:
                if errs:
                    sys.exit("kotlinc errors outside candidates: " + str(list(errs)[:5]))
                break
            drop_or_substitute(bad, cand, dropped, errs)
        java_dropped = False
        while True:
            refresh(cand)
            java = sorted(f for f in cand if f.endswith(".java")) + [f for f in files_under(STUBS) if f.endswith(".java")]
            t = time.time()
            errs, out = compile_java(java, cp + [kout], jout)
            if errs is None:
                sys.exit("javac failed without file errors:\n" + out[-5000:])
            bad = {f for f in errs if f in cand}
            print(f"round {rnd} javac: {len(java)} java, {len(bad)} failing ({time.time()-t:.0f}s)", flush=True)
            check_stubs(errs)
            if not bad:
                break
            drop_or_substitute(bad, cand, dropped, errs)
            java_dropped = True
        if not java_dropped:
            break
    with open(a.log, "w") as fh:
        for f in sorted(dropped):
            fh.write(f"== {os.path.relpath(f, ROOT)}\n")
            for e in dropped[f][:40]:
                fh.write("   " + e + "\n")
    ok = sorted(cand)
    main_bad = sorted(os.path.relpath(f, ROOT) for f in dropped if f.startswith(MAIN))
    if main_bad:
        print("FILES IN src/main/java THAT DO NOT COMPILE:\n  " + "\n  ".join(main_bad))
    if SUBST:
        print("src/main/java files that failed and were compiled as their landed copy (mid-edit?):\n  "
              + "\n  ".join(os.path.relpath(f, ROOT) for f in sorted(SUBST)))
    shutil.rmtree(WORK, ignore_errors=True)
    print(f"compiling: {len(ok)}, not compiling: {len(dropped)}; errors in {a.log}")
    if a.apply:
        moves = 0
        refresh(cand)
        ok = sorted(cand)
        for f in ok:
            if f.startswith(PENDING):
                dst = os.path.join(MAIN, os.path.relpath(f, PENDING)); git_mv(f, dst); moves += 1
        for f in dropped:
            if f.startswith(MAIN) and a.demote:
                dst = os.path.join(PENDING, os.path.relpath(f, MAIN)); git_mv(f, dst); moves += 1
        print(f"moved {moves} files")

def refresh(cand):
    """Files that someone moved between src/main/java and src/pending/java during the run are
    followed to their new place; deleted ones are dropped."""
    for f in list(cand):
        if not os.path.exists(f):
            cand.discard(f)
            other = f.replace(PENDING, MAIN) if f.startswith(PENDING) else f.replace(MAIN, PENDING)
            if os.path.exists(other):
                cand.add(other)

def check_stubs(errs):
    bad = sorted(f for f in errs if f.startswith(STUBS))
    if bad:
        sys.exit("stubs/ do not compile:\n" + "\n".join(f"{f}: {errs[f][:3]}" for f in bad))

def git_mv(src, dst):
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    r = sh(["git", "mv", src, dst], cwd=ROOT)
    if r.returncode:
        shutil.move(src, dst)
    d = os.path.dirname(src)
    while d not in (MAIN, PENDING) and os.path.isdir(d) and not os.listdir(d):
        os.rmdir(d); d = os.path.dirname(d)

if __name__ == "__main__":
    main()
