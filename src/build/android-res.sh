#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies
# has copied the AAR and apklib files into target/aar/{main,test}.
#  1. unpacks every AAR into target/aar/unpacked/<groupId>.<artifactId>-<version>/ and each apklib
#     (its sources go on the source path through build-helper: target/generated-sources/apklib)
#  2. extracts classes.jar (+ libs/*.jar) of main-scope AARs into target/classes, of test-scope AARs
#     into target/test-classes (Maven never puts an .aar on a class path)
#  3. runs Debian's aapt (v1) over the app's res and every library's res/, writing R.java for the app
#     package and each library package that ships resources, and the resource APK that Robolectric
#     loads (src/test/config/com/android/tools/test_config.properties).
set -euo pipefail

basedir=$1
target=$2
framework_res=${3:-/usr/share/android-framework-res/framework-res.apk}

aar_main=$target/aar/main
aar_test=$target/aar/test
unpacked=$target/aar/unpacked
r_dir=$target/generated-sources/r
apklib_src=$target/generated-sources/apklib
apk=$target/aapt/resources.ap_

rm -rf "$unpacked" "$r_dir" "$apklib_src" "$target/aapt"
mkdir -p "$unpacked" "$r_dir" "$apklib_src" "$target/aapt" "$target/classes" "$target/test-classes"

unpack() { # $1 = archive, $2 = class output dir ; prints unpacked dir
  local dir=$unpacked/$(basename "${1%.*}")
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
  # bundled jars add classes but replace none: the viewpagerindicator apklib (unpacked after the
  # AARs) carries an old android-support-v4.jar whose classes would overwrite Support 28's
  for jar in "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qn "$jar" -d "$2"; fi
  done
  echo "$dir"
}

res_args=()
pkgs=()
shopt -s nullglob
for lib in "$aar_main"/*.aar "$aar_main"/*.apklib; do
  dir=$(unpack "$lib" "$target/classes")
  if [ -d "$dir/src" ]; then cp -r "$dir/src/." "$apklib_src/"; fi
  # only libraries that ship resources get an R class (the others' code never uses R); the androidx
  # parts that Play services pull in are the Support Library renamed: their res clash with its res, so
  # they get no -S, and their R class (every package gets the full symbol set) finds the same names there
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    case $(basename "$dir") in androidx.*) ;; *) res_args+=(-S "$dir/res") ;; esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# viewpagerindicator's IcsLinearLayout hides a method that LinearLayout has made protected since
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
  "$apklib_src"/com/viewpagerindicator/IcsLinearLayout.java
for aar in "$aar_test"/*.aar; do
  unpack "$aar" "$target/test-classes" >/dev/null
done

# the app's code also names the ids of android.support.v4.R, com.facebook.R and
# com.google.android.gms.R: packages whose libraries ship no res of their own
pkgs+=(android.support.v4 com.facebook com.google.android.gms)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# assets: src/main/assets plus the bundled databases, built from the committed SQL of src/main/sql
# (Jaldeza.db for DBManager, databases/JaldezaPrehit.db for DataBaseManagerPrehitCopyDB)
assets=$target/assets
rm -rf "$assets"; mkdir -p "$assets/databases"
if [ -d "$basedir/src/main/assets" ]; then cp -r "$basedir/src/main/assets/." "$assets/"; fi
sqldb() { # $1 = SQL file, $2 = user_version, $3 = database file
  python3 -c 'import sqlite3, sys
db = sqlite3.connect(sys.argv[3]); db.executescript(open(sys.argv[1], encoding="utf-8").read())
db.execute("PRAGMA user_version = %d" % int(sys.argv[2])); db.commit(); db.close()' "$@"
}
sqldb "$basedir/src/main/sql/content.sql" 8 "$assets/Jaldeza.db"
sqldb "$basedir/src/main/sql/content.sql" 7 "$assets/databases/JaldezaPrehit.db"

cmd=(aapt package -f -m --auto-add-overlay
     -M "$basedir/src/main/AndroidManifest.xml"
     -S "$basedir/src/main/res" "${res_args[@]}"
     --extra-packages "$extra"
     -I "$framework_res"
     -J "$r_dir"
     -F "$apk"
     -A "$assets")
printf '%q ' "${cmd[@]}" > "$target/aapt/command.txt"; echo >> "$target/aapt/command.txt"
"${cmd[@]}"
# BuildConfig, as Android's build writes it for the app package (this build has no product flavour)
cat > "$r_dir/com/jaldeza/CubaCSD/BuildConfig.java" <<'JAVA'
package com.jaldeza.CubaCSD;

public final class BuildConfig {
    public static final String FLAVOR = "";
}
JAVA
