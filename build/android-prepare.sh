#!/usr/bin/env bash
# Build step run by Maven (initialize): puts the classes of the AARs in target/aar-classes, links
# the app's and the AARs' resources with Debian's aapt, compiles the R classes, rewrites the
# kotlin-android-extensions compiler plugin for the non-embeddable compiler, and writes the
# config by which Robolectric finds the linked resources.
set -euo pipefail
base="$1"
cd "$base"
t=target
rm -rf $t/aar $t/aar-classes $t/r-gen
mkdir -p $t/aar $t/aar-classes $t/r-gen $t/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/aar-classes -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/r-gen -F $t/resources.ap_
javac -nowarn -encoding UTF-8 -d $t/aar-classes $(find $t/r-gen -name '*.java')
java -cp "$t/tools/*" build/RemapPlugin.java $t/tools/kotlin-android-extensions.jar $t/android-extensions-plugin.jar
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ralvavan.iftarvakti
PROPS
