#!/bin/sh
# Unpacks each AAR's classes into target/classes and compiles the resources into R and target/res.ap_.
set -e
cd target
res=
for aar in dependency/*.aar; do
  dir=${aar%.aar}
  unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d classes
  [ ! -d $dir/res ] || res="$res -S $dir/res"
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F res.ap_ \
  --extra-packages com.google.android.material:androidx.appcompat:androidx.cardview:androidx.core:androidx.recyclerview
javac -nowarn -d classes $(find r -name '*.java')
