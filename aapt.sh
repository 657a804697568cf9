#!/usr/bin/env bash
# Called by the pom with every AAR: puts their classes into target/classes, then has Debian's aapt
# make R (com.obravik.app and each library's package) and the resources apk target/app.ap_.
set -euo pipefail
rm -rf target/aar target/r && mkdir -p target/aar target/r target/classes
res=(-S src/main/res) pkgs=()
for aar in "$@"; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither <id name>, @id/ before its @+id/, nor a format on android: attrs.
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's#"@id/#"@+id/#g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J target/r -F target/app.ap_ \
  --custom-package com.obravik.app --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d target/classes $(find target/r -name '*.java')
