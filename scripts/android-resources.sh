#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars, puts their classes on the class path
# (target/classes) and packages the app's and the libraries' resources with Debian's aapt, which writes
# every R class with the same ids and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

packages=()
res_args=()
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # Libraries published against the old support library are rewritten to AndroidX names, as
    # Jetifier does in an Android build.
    python3 scripts/jetify.py "$dir"/classes.jar "$dir"/libs/*.jar
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' || true
    for jar in "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' || true
    done
    # aapt 10 does not take <id name="x"/> in values files, nor a format on a framework attr that a
    # styleable only reuses; the older forms mean the same.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then
    mkdir -p "$T/assets" && cp -r "$dir/assets/." "$T/assets/"
  fi
done

# R packages that the code imports, and the packages of files that use their own package's R.
while read -r pkg; do packages+=("$pkg"); done < <(
  grep -rhoE '^import +[a-z0-9_.]+\.R(\.[a-z]+)?;?$' src/main/java stubs 2>/dev/null \
    | sed -E 's/^import +//; s/;$//; s/\.R(\.[a-z]+)?$//' | sort -u
  grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' src/main/java stubs 2>/dev/null \
    | xargs -r grep -LE '^import +[a-z0-9_.]+\.R;?$' | xargs -r sed -s -n -E '1,5s/^package +([a-z0-9_.]+).*/\1/p' | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | grep -vE '^(com.allenex.kaoqian.phone|android)$' | sort -u | paste -sd: -)

mkdir -p "$T/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$T/assets" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$T/app.ap_"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$T/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/$T/assets
android_custom_package=com.allenex.kaoqian.phone
EOF
