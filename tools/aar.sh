#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AAR dependencies that
# maven-dependency-plugin copied into target/aar/{runtime,test}, puts their classes on the class
# path (target/classes, or target/test-classes for test-only AARs), and links the app's resources
# with the libraries' ones through Debian's aapt into the R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x" "$T/generated-sources/r"

res_dirs=()
packages=()
for scope in runtime test; do
  [ "$scope" = runtime ] && out="$T/classes" || out="$T/test-classes"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # The test scope lists the runtime AARs too: only the test-only ones are taken from it.
    [ "$scope" = test ] && [ -f "$T/aar/runtime/$name.aar" ] && continue
    dir="$T/aar/x/$scope/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ "$scope" = runtime ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # Debian's aapt v1 refuses a few forms newer tools write: fix them on the unpacked copy.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      res_dirs+=("$dir/res")
    fi
    if [ "$scope" = runtime ] && [ -f "$dir/AndroidManifest.xml" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

args=()
for d in $(printf '%s\n' "${res_dirs[@]}" | sort); do args+=(-S "$d"); done
mkdir -p src/main/assets
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# The app's R: nested classes not final, so that each library's R can extend them.
R="$T/generated-sources/r/com/cytalin/live/R.java"
sed -i 's/public static final class/public static class/' "$R"
kinds=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$R")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = com.cytalin.live ] && continue
  f="$T/generated-sources/r/${p//.//}/R.java"
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "    public static final class $k extends com.cytalin.live.R.$k {}"; done
    echo "}"; } > "$f"
done
