# Unpacks the AARs that Maven copied (see pom.xml), runs aapt over their resources and ours,
# and tells Robolectric where the manifest and the resources are. Run by Maven from the root.
t=$PWD/target
res=""
pkgs=""
unpack() { # $1: folder of AARs, $2: where their classes go
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        d=$t/aar/$(basename "$a" .aar)
        rm -rf "$d"
        mkdir -p "$d"
        unzip -qo "$a" -d "$d"
        mkdir -p "$2"
        [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$2"
        if [ "$2" = "$t/classes" ]; then
            if [ -d "$d/res" ]; then
                find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
                res="$res -S $d/res"
            fi
            p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
            pkgs="$pkgs${pkgs:+:}$p"
        fi
    done
}
unpack "$t/aars" "$t/classes"
unpack "$t/test-aars" "$t/test-classes"
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
