#!/bin/bash
# Android resources and AAR classes for a Maven build, with Debian's aapt2 (packages aapt, android-framework-res).
# Called by exec-maven-plugin in generate-sources:  build-res.sh <aar-list-file> <android-all-jar>
#  - unpacks every AAR (listed in dependency order), puts classes.jar + libs/*.jar into target/classes
#  - compiles each AAR's res/ and src/main/res with aapt2, links them (app last, overlay order) against
#    framework-res.apk (API 29) plus a stub "android" apk holding the newer framework symbols the libraries use
#    (with their real ids, read from android-all's android.R), pins the app's ids to the committed R.java
#    (--stable-ids), writes R.java for every library package and drops the app's own generated R.java
#  - writes com/android/tools/test_config.properties for Robolectric
#  - stages src/main/java into target/main-java, leaving out the files listed in excluded-sources.txt
set -euo pipefail
AARS=$1 ANDROID_ALL=$2
FW=/usr/share/android-framework-res/framework-res.apk
MIN_SDK=24 TARGET_SDK=35   # defaults only: a <uses-sdk> in the manifest wins
T=target; W=$T/aapt; GEN=$T/generated-sources/aapt
MANIFEST=src/main/AndroidManifest.xml
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
RJAVA=src/main/java/${PKG//.//}/R.java
rm -rf $W $GEN $T/main-java; mkdir -p $W/aar $W/ext/res/values $GEN $T/classes $T/test-classes/com/android/tools $T/main-java

# 0. sources: every file of src/main/java but those excluded-sources.txt names (paths under src/main/java; # comments)
(cd src/main/java && find . -type f | sed 's|^\./||' | { grep -vxF -f <(sed 's/#.*//; s/[[:space:]]*$//; /^$/d' ../../../excluded-sources.txt) || true; } \
  | xargs -r cp --parents -t ../../../$T/main-java)

# 1. AARs: classes to target/classes, res compiled per library (macros inlined: this aapt2 predates <macro>)
overlays=() pkgs=() i=0
for aar in $(tr ':' ' ' < "$AARS"); do
  i=$((i+1)); d=$W/aar/$(printf %03d $i)-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    perl -e 'my %m; my @f=@ARGV; local $/;
      for (@f) { open F,"<",$_ or die; my $t=<F>; $m{$1}=$2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g }
      exit unless %m;
      for (@f) { open F,"<",$_; my $t=<F>; my $o=$t; $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
                 1 while $t =~ s/\@macro\/(\w+)/$m{$1}/g; if ($t ne $o) { open F,">",$_; print F $t } }' \
      $(find "$d/res" -name '*.xml')
    aapt2 compile --dir "$d/res" -o "$d/res.zip"
    overlays+=(-R "$d/res.zip")
  fi
done
aapt2 compile --dir src/main/res -o $W/app.zip
overlays+=(-R $W/app.zip)

# 2. android:* symbols newer than API 29 (android:lStar, @android:color/system_*): a stub package "android"
#    whose entries carry the real ids of android-all's android.R, so the apk refers to the real framework ones.
aapt2 dump resources $FW | sed -nE 's/^ +resource 0x[0-9a-f]+ ([a-z]+\/[A-Za-z0-9_.]+).*/\1/p' | sort -u > $W/fw.txt
find $W/aar/*/res src/main/res -name '*.xml' -print0 | xargs -0 perl -ne '
  print "$1/$2\n" while /\@\+?android:(\w+)\/([\w.]+)/g; print "attr/$1\n" while /\?android:(?:attr\/)?(\w+)/g;
  print "attr/$1\n" while /(?:^|\s)android:(\w+)\s*=/g; print "attr/$1\n" while /<(?:item|attr) name="android:(\w+)"/g' \
  | sort -u | comm -23 - $W/fw.txt > $W/ext/missing.txt
if [ -s $W/ext/missing.txt ]; then
  javap -constants -cp "$ANDROID_ALL" $(cut -d/ -f1 $W/ext/missing.txt | sort -u | sed 's/^/android.R$/') \
    | perl -ne '$t=$1 if /class android\.R\$(\w+)/; print "$t/$1 $2\n" if /static final int (\w+) = (-?\d+);/' > $W/ext/ids.txt
  perl -e 'my %id = map { chomp; split / / } do { open I,"<",$ARGV[0]; <I> }; open M,"<",$ARGV[1];
    print "<resources>\n";
    while (<M>) { chomp; my ($t,$n) = split m{/}; my $v = $id{$_};
      if (!defined $v) { print STDERR "warning: android:$_ unknown to android-all, left to fail\n"; next }
      printf qq{<public type="%s" name="%s" id="0x%08x"/>\n}, $t, $n, $v;
      print $t eq "attr" ? qq{<attr name="$n"/>\n} : $t eq "style" ? qq{<style name="$n"/>\n}
          : $t eq "id" ? qq{<item type="id" name="$n"/>\n} : $t eq "color" ? qq{<color name="$n">#0000</color>\n}
          : qq{<item type="$t" name="$n">\@null</item>\n} }
    print "</resources>\n"' $W/ext/ids.txt $W/ext/missing.txt > $W/ext/res/values/values.xml
  echo '<manifest package="android"/>' > $W/ext/AndroidManifest.xml
  aapt2 compile --dir $W/ext/res -o $W/ext/res.zip
  aapt2 link --manifest $W/ext/AndroidManifest.xml -o $W/ext/android-ext.apk $W/ext/res.zip
  FW_EXT=(-I $W/ext/android-ext.apk)
else FW_EXT=(); fi

# 3. link twice: once to learn the real resource names, then with --stable-ids taken from the committed R.java
LINK=(aapt2 link -I $FW "${FW_EXT[@]}" --manifest $MANIFEST --auto-add-overlay --min-sdk-version $MIN_SDK --target-sdk-version $TARGET_SDK "${overlays[@]}")
"${LINK[@]}" -o $W/pass1.apk --emit-ids $W/pass1-ids.txt
perl -e 'my %real; open E,"<",$ARGV[0]; while (<E>) { /^[^:]+:(\w+)\/(\S+) = / and $real{"$1/".($2 =~ tr/.:-/___/r)} = "$1/$2" }
  open R,"<",$ARGV[1]; my $c;
  while (<R>) { $c = $1 if /static final class (\w+)/; next if $c eq "styleable";
    printf "%s:%s = 0x%08x\n", $ARGV[2], $real{"$c/$1"} // "$c/$1", $2 =~ /^0x/i ? hex $2 : $2
      if /static final int (\w+) = (0x[0-9a-fA-F]+|\d+);/ }' $W/pass1-ids.txt $RJAVA $PKG > $W/stable-ids.txt
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | { grep -vx "$PKG" || true; } | paste -sd: -)
"${LINK[@]}" -o $W/resources.apk --stable-ids $W/stable-ids.txt --java $GEN --extra-packages "$extra"
rm -f $GEN/${PKG//.//}/R.java   # the committed R.java is the app's R

# 4. Robolectric: the build-system API properties (binary resources mode)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$W/resources.apk
android_custom_package=$PKG
PROPS
