#!/usr/bin/env bash
# Run by exec-maven-plugin in the generate-sources phase (see pom.xml); argument: ${project.basedir}.
#  1. unzips every .aar that maven-dependency-plugin copied to target/aar/{main,test}
#  2. puts the AARs' classes on the class path: classes.jar and libs/*.jar are unzipped into
#     target/classes (test-scope AARs, e.g. androidx.test:monitor, into target/test-classes)
#  3. rewrites the few AAPT2-only constructs in the AARs' res/values that Debian's aapt (aapt1) rejects
#  4. runs aapt once over src/main/res + every AAR's res/ (overlays) against Debian's framework-res.apk:
#     R.java for the app package and for every library package whose R.txt is not empty
#     (--extra-packages) -> target/generated-sources/r, and the compiled resource apk
#     target/resources.ap_ (+ src/main/assets) that Robolectric loads (test_config.properties)
set -euo pipefail
BASEDIR=${1:?usage: android-resources.sh BASEDIR}
T="$BASEDIR/target"
AAR_FILES="$T/aar"          # copied by maven-dependency-plugin: main/ (compile+runtime scope), test/
AARS="$T/aar-unpacked"
GEN="$T/generated-sources/r"
APK="$T/resources.ap_"
FRAMEWORK="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

unjar() { # $1 = jar, $2 = destination (an empty jar, 22 bytes, is skipped: unzip would exit 1)
  [ "$(stat -c %s "$1")" -gt 22 ] || return 0
  unzip -qo "$1" -d "$2"
}
unzip_classes() { # $1 = unpacked aar dir, $2 = destination classes dir
  mkdir -p "$2"
  if [ -f "$1/classes.jar" ]; then unjar "$1/classes.jar" "$2"; fi
  for j in "$1"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$2"; fi; done
}

# 1. unzip every .aar into its own directory: aar-unpacked/<scope>/<groupId>.<artifactId>-<version>/
rm -rf "$AARS"
for scope in main test; do
  for f in "$AAR_FILES/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$AARS/$scope/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
  done
done

# 3. AAPT2-only syntax in the AARs' values that aapt1 rejects:
#  - <id name="x"/>                          -> <item type="id" name="x"/>   (lifecycle, savedstate, activity)
#  - <attr name="android:foo" format="..."/>  -> <attr name="android:foo"/>  (constraintlayout: a framework
#                                                 attr may not be redefined)
#  - android:lStar (API 31) is not in framework-res.apk (API 29); androidx.core (>= 1.7) lists it in its
#    ColorStateListItem styleable. Declare a local float attr named android_lStar instead, so the field
#    R.styleable.ColorStateListItem_android_lStar that androidx.core reads still exists (it then never
#    matches the framework's android:lStar; app:lStar keeps working).
if [ -d "$AARS/main" ]; then
  find "$AARS/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr name="android:lStar" */>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt1 wants an id declared before a layout refers to it (material's layouts refer forward)
  find "$AARS/main" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
fi

# 2. + collect res dirs and R packages (app res first: on a clash, aapt takes the first -S)
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
n_aar=0
while IFS= read -r manifest; do
  d=$(dirname "$manifest"); n_aar=$((n_aar + 1))
  unzip_classes "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library whose R.txt is not empty has code that reads its own R class: generate one for it
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done < <(find "$AARS/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml 2>/dev/null | LC_ALL=C sort)

while IFS= read -r manifest; do
  unzip_classes "$(dirname "$manifest")" "$T/test-classes"
done < <(find "$AARS/test" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml 2>/dev/null | LC_ALL=C sort)

rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"  # the libraries' jar manifests

# the R packages the app's code names besides its own (com.baidu.aipurchase.buyer); the five R.java files
# in the tree (pass, swan.bdtls.open, swan.crypto.core, swan.device.info.ioc, swan.download) stay as written
pkgs+=(androidx.media com.baidu.crm.customui com.baidu.crm.splash com.baidu.crm.te.scan com.baidu.crm.te.share
       com.baidu.payment com.baidu.poly com.baidu.swan.apps com.baidu.swan.apps.ui com.baidu.swan.bdprivate
       com.baidu.swan.config com.baidu.swan.facade com.baidu.swan.map com.baidu.ufosdk)

# 4. aapt
extra=$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)
assets=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets=(-A "$BASEDIR/src/main/assets"); fi
rm -rf "$GEN"; mkdir -p "$GEN"
cmd=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
     -M "$BASEDIR/src/main/AndroidManifest.xml"
     -I "$FRAMEWORK"
     "${res_args[@]}" "${assets[@]}"
     -J "$GEN" --output-text-symbols "$T"
     --extra-packages "$extra"
     -F "$APK")
printf '%q ' "${cmd[@]}" > "$T/aapt-command.txt"; echo >> "$T/aapt-command.txt"
"${cmd[@]}"

# symbols an AAR's R.txt lists but the merged resources lack: only a problem if that library's code
# reads them (NoSuchFieldError at run time); constraintlayout 2.1.4 lists some old appcompat ones it never uses
missing=0
while IFS= read -r rtxt; do
  m=$(awk 'NR==FNR { have[$2" "$3]=1; next } !(($2" "$3) in have) { n++ } END { print n+0 }' "$T/R.txt" "$rtxt")
  missing=$((missing + m))
done < <(find "$AARS/main" -mindepth 2 -maxdepth 2 -name R.txt -size +0 2>/dev/null)
echo "android-resources: $n_aar AARs, $((${#res_args[@]} / 2)) res dirs, R for $(( ${#pkgs[@]} + 1 )) packages -> $GEN, $APK" \
     "(AAR R.txt symbols not in merged resources: $missing)"
