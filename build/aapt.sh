#!/usr/bin/env bash
# Run by pom.xml (generate-sources): unpacks the AARs that Maven copied into target/aars, puts their
# classes on the class path (target/classes; test-scope ones in target/test-classes) and runs Debian's
# aapt for R (the app's package and every AAR's) and the resource apk that Robolectric reads.
set -euo pipefail
fw=$1
t=target
res=()
pkgs=()
for aar in $(find $t/aars -name '*.aar' | sort); do
    d=${aar%.aar}
    scope=$(echo "$aar" | cut -d/ -f3)
    unzip -qo "$aar" -d "$d"
    out=$t/classes
    [ "$scope" = test ] && out=$t/test-classes
    mkdir -p $out
    for jar in $d/classes.jar $d/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
    done
    [ "$scope" = test ] && continue
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
    if [ -d $d/res ]; then
        # aapt v1 does not read the shorthand <id name="x"/>
        find $d/res -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[ ]*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S $d/res)
    fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$fw" -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
