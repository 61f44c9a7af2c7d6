#!/bin/sh
# Run by exec-maven-plugin in generate-sources (cwd = project folder).
# Needs: unzip, aapt, android-framework-res, gcc, a Temurin 25 JDK under /usr/lib/jvm.
set -eu
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/jni $T/generated-sources/r

# 1. AARs (copied to target/aars by maven-dependency-plugin): classes go into target/classes,
#    each res/ becomes an aapt -S folder, and each AAR's manifest package gets an R class.
RES="" PKGS=com.dtf.face.baseverify:com.lt.plugin.zj
for aar in $T/aars/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt (v1) does not know aapt2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    RES="$RES -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  [ -z "$p" ] || PKGS="$PKGS:$p"
done

# 2. Debian's framework-res.apk is API 29; androidx.core uses android:attr/lStar (API 31).
X=$T/fwx
mkdir -p $X/res/values
echo '<manifest package="android"/>' > $X/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $X/res/values/attrs.xml
aapt package -f -x -M $X/AndroidManifest.xml -S $X/res -F $X/fwx.apk

# 3. R.java (manifest package + extra packages) and the resources apk that Robolectric loads.
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS -I $FW -I $X/fwx.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ 2>$T/aapt.log || { cat $T/aapt.log >&2; exit 1; }

# 4. Surefire's <jvm> is target/jdk25/bin/java (Robolectric at SDK 35 needs Java 21+).
J=$(ls -d /usr/lib/jvm/temurin-25-jdk-* 2>/dev/null | head -n 1)
[ -n "$J" ] || { echo "no JDK at /usr/lib/jvm/temurin-25-jdk-*" >&2; exit 1; }
ln -sfn "$J" $T/jdk25

# 5. Empty stand-ins for the native face engine's libraries, which FaceLoadingActivity loads.
for lib in c++_shared toyger; do
  [ -f $T/jni/lib$lib.so ] || echo | gcc -shared -fPIC -x c -o $T/jni/lib$lib.so -
done
