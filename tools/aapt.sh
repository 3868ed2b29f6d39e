#!/usr/bin/env bash
# Android resources for a plain-Maven build. Runs at generate-sources (exec-maven-plugin), after
# maven-dependency-plugin:build-classpath wrote target/aars.txt and target/test-aars.txt
# (':'-separated paths of the resolved AAR files, in Maven's class-path order).
# Needs: Debian packages aapt + android-framework-res (API 29); unzip (else the JDK's jar, slower).
#  1. unpacks each AAR to target/aars/<artifactId-version>/ and extracts its classes.jar and
#     libs/*.jar: compile/runtime AARs -> target/classes, test-only AARs -> target/test-classes
#  2. aapt 1: app res + every AAR's res -> target/app.ap_ (resource APK) and the app's R.java
#  3. one small R.java per AAR package, from the AAR's R.txt with the ids aapt assigned
#     (AAPT_EXTRA_PACKAGES=1: aapt --extra-packages writes them instead, each with ALL symbols: here +12 s of javac)
#     (all R.java files go to target/generated-sources/r, rewritten only when they change)
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$1
target=$2
own_extra=${3:-}  # ':'-separated packages whose R comes from the app's own res (--extra-packages)
kept_r=:${4:-}:   # ':'-separated AAR packages whose R class stands in the sources (ids pinned in res/values/public.xml)
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
work=$target/aapt

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

unzip_to() { # <zip> <dir>
  mkdir -p "$2"
  # unzip exits 1 on a warning, such as an empty classes.jar
  if command -v unzip > /dev/null; then unzip -qo "$1" -d "$2" || [ $? = 1 ]; else (cd "$2" && jar xf "$1"); fi
}

# aapt 1 rejects some things that aapt2-built AARs contain; rewrite them in the unpacked copy:
#  <id name="x"/>                               -> <item type="id" name="x"/>
#  <attr format="dimension" name="android:x"/>  -> <attr name="android:x"/>  (re-declared framework attr)
#  "@id/x" used before its "@+id/x" (layouts)   -> "@+id/x"  (aapt 1 wants ids declared before use)
sanitize_res() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -name '*.xml' -not -path '*/values*' -type f -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  find "$1/res" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
}

# unpack_aars <list-file> <classes-dir>: prints the unpacked folders, in list order
unpack_aars() {
  local list=$1 dest=$2 aar dir jar
  mkdir -p "$dest" "$target/aars"
  [ -s "$list" ] || return 0
  tr ':' '\n' < "$list" | while read -r aar || [ -n "$aar" ]; do   # the list has no final newline
    [ -n "$aar" ] || continue
    dir=$target/aars/$(basename "$aar" .aar)
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      unzip_to "$aar" "$dir"
      [ "${AAPT_SANITIZE:-1}" = 1 ] && sanitize_res "$dir"
      touch "$dir/.unpacked"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$dest"
    done
    echo "$dir"
  done
}

# lib_r <package> <lib R.txt> <app R.txt>: R.java with the lib's symbols and the app's final ids
lib_r() {
  local out=$work/r/${1//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$1" '
    FNR == NR { v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[$2 " " $3] = v; jt[$2 " " $3] = $1; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      if (!($2 in n)) { types[++nt] = $2; n[$2] = 0 }
      body[$2, ++n[$2]] = "    public static " jt[$2 " " $3] " " $3 " = " val[$2 " " $3] ";"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t = 1; t <= nt; t++) {
        print "  public static final class " types[t] " {"
        for (i = 1; i <= n[types[t]]; i++) print body[types[t], i]
        print "  }"
      }
      print "}"
    }' "$3" "$2" > "$out"
}

mapfile -t main_aars < <(unpack_aars "$target/aars.txt" "$target/classes")
unpack_aars "$target/test-aars.txt" "$target/test-classes" > /dev/null

app_pkg=$(pkg_of "$manifest")
res_args=(-S "$base/src/main/res")   # leftmost -S wins on duplicates: app first, then AARs in Maven's order
r_libs=()                            # "package dir": R.java from the AAR's R.txt
extra=()                             # AAR with res/ but no R.txt: let aapt write its R (--extra-packages)
[ -z "$own_extra" ] || IFS=: read -r -a extra <<< "$own_extra"
declare -A seen_pkg=(["$app_pkg"]=1)
for dir in "${main_aars[@]}"; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  p=$(pkg_of "$dir/AndroidManifest.xml")
  [ -n "$p" ] && [ -z "${seen_pkg[$p]:-}" ] || continue
  [[ $kept_r == *:$p:* ]] && continue
  if [ -s "$dir/R.txt" ] && [ "${AAPT_EXTRA_PACKAGES:-0}" != 1 ]; then seen_pkg[$p]=1; r_libs+=("$p $dir")
  elif [ -s "$dir/R.txt" ] || { [ -d "$dir/res" ] && [ ! -f "$dir/R.txt" ]; }; then seen_pkg[$p]=1; extra+=("$p"); fi
done
extra_arg=()
[ ${#extra[@]} = 0 ] || extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

rm -rf "$work"
mkdir -p "$gen" "$work/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$work/r" \
  --output-text-symbols "$work" \
  -F "$target/app.ap_" \
  "${extra_arg[@]}"
{ set +x; } 2>/dev/null

for entry in "${r_libs[@]}"; do
  p=${entry%% *} dir=${entry#* }
  lib_r "$p" "$dir/R.txt" "$work/R.txt"
  miss=$(awk 'FNR == NR { k[$2 " " $3]; next } !(($2 " " $3) in k)' "$work/R.txt" "$dir/R.txt" | wc -l)
  [ "$miss" = 0 ] || echo "aapt.sh: note: $(basename "$dir"): $miss symbols of its R.txt are not in the merged resources (left out of $p.R)" >&2
done

# update target/generated-sources/r only where an R.java changed, so that javac can skip a rebuild
(cd "$work/r" && find . -name R.java) | while read -r f; do
  cmp -s "$work/r/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$work/r/$f" "$gen/$f"; }
done
(cd "$gen" && find . -name R.java) | while read -r f; do [ -f "$work/r/$f" ] || rm -f "$gen/$f"; done
# the pom leaves every androidx/cardview/R.java out of javac's sources (the first commit's decompiled one has
# attr ids aapt 1 can't give): the generated one is compiled here
mkdir -p "$target/classes"
[ "$target/classes/androidx/cardview/R.class" -nt "$gen/androidx/cardview/R.java" ] || javac -nowarn -d "$target/classes" "$gen/androidx/cardview/R.java"

cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_custom_package=$app_pkg
EOF
