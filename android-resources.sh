#!/bin/sh
# AAR classes go beside the app's classes; aapt compiles app + library res to R.java and resources.ap_.
set -e
NO_R="androidx.cardview" # packages whose R.java the app ships itself: aapt writes none for them
cd target
rm -rf generated-sources/r && mkdir -p classes generated-sources/r
# 1. Jetifier (as Gradle's enableJetifier) on non-AndroidX AARs that name android.support
cat > Jetify.java <<'EOF'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
import java.io.File;
import java.util.*;
@SuppressWarnings("deprecation") public class Jetify { public static void main(String[] a) {
  Set<FileMapping> m = new HashSet<>();
  for (int i = 0; i < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
  Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null).transform2(m, true, false);
} }
EOF
jet=""
for a in aar/*.aar; do
  case "${a##*/}" in androidx.*|com.google.android.material.*) continue ;; esac
  unzip -p "$a" classes.jar > j.tmp 2>/dev/null || true
  { unzip -p j.tmp; unzip -p "$a" 'res/*'; } 2>/dev/null | grep -qa 'android/support/\|[<"]android\.support\.' && jet="$jet $a ${a%.aar}.j"
done
rm -f j.tmp
if [ -n "$jet" ]; then
  java -cp 'jetifier/*' Jetify.java $jet
  set -- $jet; while [ $# -gt 0 ]; do echo "jetified $1"; mv "$2" "$1"; shift 2; done
fi
# 2. classes and res of each AAR
res="-S ../src/main/res"; pkgs=""
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../${a##*/}")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd classes && jar xf "../$j"); done
  [ -d "$d/res" ] || continue
  # aapt v1: ids only in the long form; a format on an android: attr counts as a 2nd definition
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' {} +
  # aapt v1: an @id/x used above the @+id/x that declares it is not found
  find "$d/res" -name '*.xml' ! -path '*values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
  res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case " $NO_R " in *" $p "*) ;; *) pkgs="$pkgs${pkgs:+:}$p" ;; esac
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -A ../src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r --extra-packages "$pkgs" -F resources.ap_
