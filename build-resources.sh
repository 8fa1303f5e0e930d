#!/bin/bash
# Unpacks the AARs that Maven copied, makes R and target/resources.ap_ with Debian's aapt 1 from
# src/main/res and the AARs' res, and puts the AARs' classes on the class path.
set -e
T=target A=target/aar G=target/generated-sources/r
rm -rf $A/x $G && mkdir -p $A/x $G $T/classes $T/test-classes
res=(-S src/main/res) pkgs=""
for f in $A/all/*.aar; do
  n=$(basename $f .aar) d=$A/x/$(basename $f .aar) out=$T/test-classes
  unzip -qo $f -d $d
  if [ -f $A/main/$n.aar ]; then
    out=$T/classes
    if [ -d $d/res ]; then res+=(-S $d/res); fi
    pkgs+=" $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi; done
done
# aapt 1 reads neither these aapt2 forms nor a format on an android: attribute
find $A/x -path '*/res/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
find $A/x -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $G -F $T/resources.ap_
# Each library's R extends the app's, which holds every id
sed -i 's/public static final class/public static class/' $G/com/teltevik/R.java
kinds=$(sed -n 's/.*public static class \([a-z_]*\).*/\1/p' $G/com/teltevik/R.java)
for p in $(echo $pkgs | tr ' ' '\n' | sort -u | grep -vx com.teltevik); do
  mkdir -p $G/${p//.//}
  { echo "package $p; public final class R {"
    for k in $kinds; do echo "public static class $k extends com.teltevik.R.$k {}"; done
    echo "}"; } > $G/${p//.//}/R.java
done
