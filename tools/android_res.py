#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied to
target/aars, puts their classes on the class path (target/classes), links the app's and the AARs'
resources and assets with Debian's aapt into target/resources.ap_ and the R classes, and writes Robolectric's
test_config.properties.

Usage: android_res.py <project dir> <build dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]
aars = os.path.join(target, 'aars')
unpacked = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
generated = os.path.join(target, 'generated-sources', 'r')
apk = os.path.join(target, 'resources.ap_')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')

res_dirs, packages = [], []
os.makedirs(classes, exist_ok=True)
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(unpacked, name[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        aar.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n.endswith('.class')])
    res = os.path.join(out, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    # aapt 1 rejects <id name="x"/> in values files
    for folder, _, files in os.walk(res):
        for f in files:
            if folder.split(os.sep)[-1].startswith('values') and f.endswith('.xml'):
                p = os.path.join(folder, f)
                text = open(p, encoding='utf-8').read()
                fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                if fixed != text:
                    open(p, 'w', encoding='utf-8').write(fixed)
    res_dirs.append(res)
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read())
    packages.append(package.group(1))

shutil.rmtree(generated, ignore_errors=True)
os.makedirs(generated)
assets = os.path.join(base, 'src', 'main', 'assets')
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-A', assets,
           '-S', os.path.join(base, 'src', 'main', 'res')]
for res in res_dirs:
    command += ['-S', res]
command += ['-I', framework, '-J', generated, '-F', apk, '--extra-packages', ':'.join(packages)]
subprocess.run(command, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=com.jalvedex.app\n'
            % (manifest, apk, assets))
