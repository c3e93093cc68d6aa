#!/usr/bin/env python3
"""Readies the Maven build for Android (run before `mvn`, see README):
1. installs each AAR's classes.jar into the local Maven repository as the jar that POMs name;
2. makes R classes (the app's com.primehub.tv.R and each library's) and target/app.ap_ with
   Debian's aapt, from src/main/res and the AARs' resources;
3. copies the files that sources.list names, and the stand-ins in stubs/java, into target/listed,
   the folder that Maven compiles."""
import io, os, re, shutil, subprocess, sys, zipfile

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(TOP, 'target')
M2 = os.path.expanduser('~/.m2/repository')
MVN = ['mvn', '-B', '-q']


def mvn(*args):
    return subprocess.run(MVN + list(args), cwd=TOP, capture_output=True, text=True)


def path(g, a, v, ext):
    return os.path.join(M2, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def fetch_aars(coords):
    pom = os.path.join(T, 'aars', 'pom.xml')
    os.makedirs(os.path.dirname(pom), exist_ok=True)
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in coords)
    open(pom, 'w').write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId>'
                         f'<version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(MVN + ['-f', pom, 'dependency:resolve'], capture_output=True, text=True)
    if r.returncode:
        sys.exit(r.stdout[-4000:])


def install_jars():
    """POMs of AAR libraries name them as jars: put each AAR's classes.jar there."""
    for _ in range(5):
        out = mvn('dependency:resolve').stdout
        err = next((l for l in out.splitlines() if 'Could not resolve dependencies' in l), '')
        err = err.split(': Could not find artifact')[0].split(' was not found in ')[0]
        missing = [c.split(':') for c in re.findall(r'[\w.-]+:[\w.-]+:\w+:[\w.-]*\d[\w.-]*', err.split('for project')[-1])[1:]]
        if not missing:
            if 'BUILD FAILURE' in out or 'ERROR' in out:
                sys.exit(out[-4000:])
            return
        bad = [c for c in missing if c[2] != 'jar']
        if bad:
            sys.exit(f'not an AAR named as a jar: {bad}')
        coords = sorted({(g, a, v) for g, a, t, v in missing})
        fetch_aars(coords)
        for g, a, v in coords:
            with zipfile.ZipFile(path(g, a, v, 'aar')) as z:
                open(path(g, a, v, 'jar'), 'wb').write(z.read('classes.jar'))
            with open(os.path.join(os.path.dirname(path(g, a, v, 'jar')), '_remote.repositories'), 'a') as f:
                f.write(f'\n{a}-{v}.jar>=\n')
    sys.exit('AAR jars still missing')


def resources():
    """R classes for the app and for every library whose AAR has resources; the classes of AARs
    that POMs name only as <type>aar</type> (Maven puts no such file on a class path) go into
    target/aar-classes.jar, which the POM names."""
    listing = os.path.join(T, 'deps.txt')
    r = mvn('dependency:list', '-DincludeScope=test', '-DoutputAbsoluteArtifactFilename=true', f'-DoutputFile={listing}')
    if r.returncode:
        sys.exit(r.stdout[-4000:])
    jars, aars, runtime = {}, {}, []
    for line in open(listing):
        m = re.match(r'\s+([\w.-]+):([\w.-]+):(jar|aar):[\w.-]+:(\w+):(/\S+)', line)
        if m:
            g, a, t, scope, f = m.groups()
            (jars if t == 'jar' else aars)[(g, a)] = f
            if t == 'jar' and scope == 'runtime':
                runtime.append(f)  # Gradle's "implementation" dependencies: the code compiles against them too
    libs = [f[:-4] + '.aar' for f in jars.values() if os.path.exists(f[:-4] + '.aar')]
    only = [f for ga, f in aars.items() if ga not in jars]
    merge(only + runtime, os.path.join(T, 'aar-classes.jar'))
    res, pkgs = [], []
    for aar in libs + only:
        out = os.path.join(T, 'aar-res', os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
            if not rtxt.strip():
                continue
            pkgs.append(re.search(r'package="([\w.]+)"', z.read('AndroidManifest.xml').decode()).group(1))
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                shutil.rmtree(out, ignore_errors=True)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/') and not too_new(n):
                        data = z.read(n)
                        if n.endswith('.xml') and '/values' in n:
                            # Debian's aapt reads no <id name="x"/> (an aapt2 form)
                            data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item name="\1" type="id"/>', data)
                            # nor framework attributes newer than its framework-res (API 29)
                            data = re.sub(rb'<attr name="android:(?:' + NEW_ATTRS + rb')"\s*/>', b'', data)
                        os.makedirs(os.path.dirname(os.path.join(out, n)), exist_ok=True)
                        open(os.path.join(out, n), 'wb').write(data)
                res.append(os.path.join(out, 'res'))
    gen = os.path.join(T, 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', os.path.join(TOP, 'src/main/AndroidManifest.xml'), '-S', os.path.join(TOP, 'src/main/res')]
    for d in res:
        cmd += ['-S', d]
    if pkgs:
        cmd += ['--extra-packages', ':'.join(sorted(set(pkgs)))]
    cmd += ['-J', gen, '-F', os.path.join(T, 'app.ap_'), '-I', FRAMEWORK]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(r.stderr[-4000:])


def too_new(name):
    """Resources for API levels above the framework's (29): aapt can't link them against it."""
    m = re.search(r'-v(\d+)/', name)
    return bool(m) and int(m.group(1)) > 29


def merge(libs, target):
    """One jar of the classes of jars and AARs (their classes.jar and libs/*.jar), META-INF/*.kotlin_module kept."""
    seen = set()
    with zipfile.ZipFile(target + '.tmp', 'w', zipfile.ZIP_DEFLATED) as out:
        for lib in sorted(libs):
            with zipfile.ZipFile(lib) as z:
                inners = [z.read(n) for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
                for data in inners if lib.endswith('.aar') else [open(lib, 'rb').read()]:
                    with zipfile.ZipFile(io.BytesIO(data)) as j:
                        for e in j.infolist():
                            if e.is_dir() or e.filename in seen or e.filename == 'META-INF/MANIFEST.MF':
                                continue
                            seen.add(e.filename)
                            out.writestr(e.filename, j.read(e))
    os.replace(target + '.tmp', target)


def sources():
    src = os.path.join(TOP, 'src/main/java')
    dst = os.path.join(T, 'listed')
    # classes of files no longer listed must not stay on the class path
    for d in ('listed', 'classes', 'test-classes', 'kaptStubs', 'kapt', 'kaptIncrementalData', 'generated-sources'):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)
    for line in open(os.path.join(TOP, 'sources.list')):
        p = line.split('#')[0].strip().strip('/')
        if not p:
            continue
        full = os.path.join(src, p)
        if os.path.isdir(full):
            shutil.copytree(full, os.path.join(dst, p), dirs_exist_ok=True)
        elif os.path.isfile(full):
            os.makedirs(os.path.dirname(os.path.join(dst, p)), exist_ok=True)
            shutil.copy2(full, os.path.join(dst, p))
        else:
            sys.exit(f'sources.list: no such path: {p}')
    # stand-ins for what no served library does (README, "Stand-ins"): always built
    stubs = os.path.join(TOP, 'stubs', 'java')
    if os.path.isdir(stubs):
        shutil.copytree(stubs, dst, dirs_exist_ok=True)


FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
NEW_ATTRS = b'lStar'
os.makedirs(T, exist_ok=True)
if not os.path.exists(os.path.join(T, 'aar-classes.jar')):
    merge([], os.path.join(T, 'aar-classes.jar'))
install_jars()
resources()
sources()
