#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project's root.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar: the classes of the app's own
# (target/aar/main) go to target/classes, those of test-only ones to target/test-classes. Then
# aapt links the app's resources with theirs into R.java (target/generated-sources/r) and
# target/resources.ap_, and Robolectric is told where the manifest and resources are.
set -euo pipefail
t=target
res=()
packages=()
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for aar in "$t"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    classes=$t/test-classes
    [[ -f $t/aar/main/$name.aar ]] && classes=$t/classes
    [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$classes"
    [[ $classes == "$t/classes" ]] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [[ -d $dir/res ]]; then
        # aapt v1 reads <item type="id" name="x"/> but not aapt2's <id name="x"/>.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=islamic.baby.names
EOF
