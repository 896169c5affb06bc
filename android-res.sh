#!/usr/bin/env bash
# Android resource step of the Maven build: exec-maven-plugin runs it in generate-sources (cwd = project dir).
#  1. unzips each AAR listed by dependency:build-classpath (target/aar-main.txt, aar-test.txt) into target/aar/<name>/,
#     merges its classes.jar + libs/*.jar into target/classes (test-only AARs: target/aar-test-classes);
#  2. aapt (Debian, API 29) links app res + all AAR res -> target/resources.ap_ (Robolectric's binary resources),
#     R.java for the app, and for every AAR package an R.java holding just the symbols of its R.txt;
#  3. writes com/android/tools/test_config.properties (Robolectric's build-system API);
#  4. makes a self-signed TLS cert for the test's stand-in HTTPS server (once).
set -euo pipefail
M=${1:-src/main}   # Android source set: AndroidManifest.xml, res/, assets/ (e.g. app/src/main in a Gradle layout)
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$M"/AndroidManifest.xml | head -1)
mkdir -p "$T/aar" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/tmp"

# aapt v1 is stricter than AGP's aapt2; rewrite aapt2-only idioms in our copies of res dirs
fix_res() {
  # resources for API > 29 cannot link against API 29's framework-res: drop them (runtime falls back to defaults)
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +   # forward id refs
}

# dependency set changed since the last unpack: start the AAR part over (stale classes would linger)
if ! cmp -s "$T/aar-main.txt" "$T/aar/.main.txt" || ! cmp -s "$T/aar-test.txt" "$T/aar/.test.txt"; then
  rm -rf "$T/aar" "$T/classes" "$T/aar-test-classes" "$T/resources.ap_"; mkdir -p "$T/aar" "$T/classes" "$T/aar-test-classes"
fi
res=(); assets=(); rm -rf "$T/rtxt"; mkdir -p "$T/rtxt"   # rtxt/<package>: R.txt symbols of the AARs of a package
unpack() { # <list file> <classes dir>
  local aar d j pkg
  [ -s "$1" ] || return 0
  for aar in $(tr ':' ' ' < "$1"); do
    d=$T/aar/$(basename "$aar" .aar)-$(echo "$aar" | cksum | cut -d' ' -f1)   # unique: 2 artifacts can be library-2.4
    if [ ! -d "$d" ]; then
      unzip -q -o "$aar" -d "$d"
      if [ -d "$d/res" ]; then fix_res "$d/res"; fi
    fi
    if [ ! -f "$2/.aar-$(basename "$d")" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
      done
      touch "$2/.aar-$(basename "$d")"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then assets+=(-A "$d/assets"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then cat "$d/R.txt" >> "$T/rtxt/$pkg"; fi
  done
}
unpack "$T/aar-main.txt" "$T/classes"
unpack "$T/aar-test.txt" "$T/aar-test-classes"
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/aar-test-classes/META-INF/MANIFEST.MF"
cp "$T/aar-main.txt" "$T/aar/.main.txt"; cp "$T/aar-test.txt" "$T/aar/.test.txt"

# skip aapt when nothing it reads changed since the last run
inputs=("$M"/res "$M"/AndroidManifest.xml "$0" "$T/aar-main.txt")
if [ -d "$M"/assets ]; then inputs+=("$M"/assets); assets=(-A "$M"/assets "${assets[@]}"); fi
if [ -f "$T/resources.ap_" ] && [ -z "$(find "${inputs[@]}" -newer "$T/resources.ap_" -print -quit)" ]; then
  echo "android-res: resources up to date"
else
  rm -rf "$T/res-app" "$T/r-tmp"; cp -r "$M"/res "$T/res-app"; fix_res "$T/res-app"; mkdir -p "$T/r-tmp"
  aapt package -f -m --auto-add-overlay -M "$M"/AndroidManifest.xml -S "$T/res-app" "${res[@]}" "${assets[@]}" \
    -I "$FW" -J "$T/r-tmp" --output-text-symbols "$T" -F "$T/resources.ap_.new"
  # an AAR's R class = the symbols of its R.txt with the app's final ids (as AGP does)
  for f in "$T"/rtxt/*; do
    pkg=$(basename "$f"); out=$T/r-tmp/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" 'NR==FNR { want[$2" "$3]=1; next }
      ($2" "$3) in want { v = ($1=="int[]") ? substr($0, index($0,"{")) : $4
        body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
      END { print "package " pkg ";\npublic final class R {"
            for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]; print "}" }' "$f" "$T/R.txt" > "$out"
  done
  # copy only changed R.java files, so an unchanged R does not force a recompile
  (cd "$T/r-tmp" && find . -name R.java) | while read -r f; do
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"
    cmp -s "$T/r-tmp/$f" "$T/generated-sources/r/$f" || cp "$T/r-tmp/$f" "$T/generated-sources/r/$f"
  done
  mv "$T/resources.ap_.new" "$T/resources.ap_"
  echo "android-res: linked app + $(( ${#res[@]} / 2 )) AAR res dirs; R classes for $(ls "$T/rtxt" | wc -l) AAR packages"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(cd "$M" && pwd)/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

if [ ! -f "$T/tls/truststore.p12" ]; then   # backend.example -> 127.0.0.1 comes from src/test/hosts
  mkdir -p "$T/tls"
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:api.example,dns:backend.example,dns:files-host.example -storetype PKCS12 -keystore "$T/tls/server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias backend -keystore "$T/tls/server.p12" -storepass changeit -file "$T/tls/backend.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -alias backend -file "$T/tls/backend.crt" \
    -storetype PKCS12 -keystore "$T/tls/truststore.p12" -storepass changeit >/dev/null 2>&1
fi
