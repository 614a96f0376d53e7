#!/usr/bin/env bash
# Run by Maven in target/: Maven puts no AAR on a class path, so each AAR that it copied is
# unpacked here; its classes go to classes/ (androidx.test's to test-classes/), and one aapt run
# makes R for the app and for each AAR with resources, and the resource apk that Robolectric reads.
set -e
mkdir -p classes test-classes generated-sources/r
res=
packages=
for aar in aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  case $aar in aar/main/*) out=classes ;; *) out=test-classes ;; esac
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $out; fi
  if [ $out = classes ] && [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  if [ $out = classes ] && [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "${packages#:}" -F app.ap_
