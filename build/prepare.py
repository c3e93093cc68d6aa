#!/usr/bin/env python3
"""Readies the Maven build for Android (run before `mvn`, see README):
1. installs each AAR's classes.jar into the local Maven repository as the jar that POMs name;
2. makes R classes (the app's com.primehub.tv.R and each library's) and target/app.ap_ with
   Debian's aapt, from src/main/res and the AARs' resources;
3. copies the files that sources.list names into target/listed, the folder that Maven compiles."""
import os, re, shutil, subprocess, sys, zipfile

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
        m = re.search(r'could not be resolved: (.*?): \S+ (was not found|could not be found|Could not find)', out, re.S)
        if not m:
            if 'BUILD FAILURE' in out or 'ERROR' in out:
                sys.exit(out[-4000:])
            return
        missing = [c.split(':') for c in m.group(1).split(', ')]
        bad = [c for c in missing if c[2] != 'jar']
        if bad:
            sys.exit(f'not an AAR named as a jar: {bad}')
        coords = [(g, a, v) for g, a, t, v in missing]
        fetch_aars(coords)
        for g, a, v in coords:
            with zipfile.ZipFile(path(g, a, v, 'aar')) as z:
                open(path(g, a, v, 'jar'), 'wb').write(z.read('classes.jar'))
            with open(os.path.join(os.path.dirname(path(g, a, v, 'jar')), '_remote.repositories'), 'a') as f:
                f.write(f'\n{a}-{v}.jar>=\n')
    sys.exit('AAR jars still missing')


def resources():
    """R classes for the app and for every library whose AAR has resources."""
    listing = os.path.join(T, 'deps.txt')
    r = mvn('dependency:list', '-DincludeScope=test', '-DoutputAbsoluteArtifactFilename=true', f'-DoutputFile={listing}')
    if r.returncode:
        sys.exit(r.stdout[-4000:])
    res, pkgs = [], []
    for line in open(listing):
        m = re.search(r'(/\S+)\.jar\b', line)
        if not m or not os.path.exists(m.group(1) + '.aar'):
            continue
        aar = m.group(1) + '.aar'
        out = os.path.join(T, 'aar-res', os.path.basename(m.group(1)))
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode()
            rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
            if not rtxt.strip():
                continue
            pkgs.append(re.search(r'package="([\w.]+)"', manifest).group(1))
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                shutil.rmtree(out, ignore_errors=True)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        data = z.read(n)
                        if n.endswith('.xml') and '/values' in n:
                            # Debian's aapt reads no <id name="x"/> (an aapt2 form)
                            data = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item name="\1" type="id"/>', data)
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


def sources():
    src = os.path.join(TOP, 'src/main/java')
    dst = os.path.join(T, 'listed')
    shutil.rmtree(dst, ignore_errors=True)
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


FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
os.makedirs(T, exist_ok=True)
install_jars()
resources()
sources()
