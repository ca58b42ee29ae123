#!/usr/bin/env bash
# Unpacks each AAR that dependency:copy-dependencies put in target/aar-files: classes.jar and libs/*.jar into
# target/classes (so the module's jar carries them), res/, R.txt and the manifest into target/aars/<group.artifact>/ for aapt.
set -euo pipefail
target=$1
rm -rf "$target/classes" "$target/aars" && mkdir -p "$target/classes" "$target/aars"
tmp=$(mktemp -d)
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$tmp/x" && mkdir -p "$tmp/x" && unzip -q -o "$aar" -d "$tmp/x"
  for jar in "$tmp"/x/classes.jar "$tmp"/x/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 2>&1 \
      | { grep -v 'excluded filename not matched' || true; }
  done
  mkdir -p "$target/aars/$name"
  cp "$tmp/x/AndroidManifest.xml" "$target/aars/$name/"
  [ -f "$tmp/x/R.txt" ] && cp "$tmp/x/R.txt" "$target/aars/$name/"
  if [ -d "$tmp/x/res" ]; then
    cp -r "$tmp/x/res" "$target/aars/$name/res"
    # written for aapt2 and newer APIs: aapt v1 reads neither <id name=".."/> nor android:lStar (API 31)
    find "$target/aars/$name/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"\s*></id>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
  fi
done
rm -rf "$tmp"
