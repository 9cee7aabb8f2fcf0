#!/usr/bin/env bash
# Compiler errors of the files that stay out, for bringing them in.
#   bash buildtools/survey.sh [path prefix under src/main/java ...]
# Compiles all of src/main/java, ignoring buildtools/stays-out.txt, into target/survey: Kotlin first, and
# when Kotlin fails, javac on its own over every Java file with the classes of the last normal build
# (target/classes) on the class path, going on past errors. Prints the errors of the files under the
# given prefixes (all files when none) and a count per file; the whole logs stay in target/survey/*.log.
# Java errors that name a Kotlin class of the tree that is not in the last build are noise of this mode.
set -uo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
S=$ROOT/target/survey
mkdir -p "$S"
STAYS_OUT=none mvn -q -o compile -DbuildDir="$S" > "$S/kotlin.log" 2>&1
kotlin_rc=$?
sed -i 's/\x1b\[[0-9;]*m//g' "$S/kotlin.log"
: > "$S/java.log"
if [ $kotlin_rc -ne 0 ] && grep -q 'kotlin-maven-plugin' "$S/kotlin.log"; then
  [ -f "$S/classpath.txt" ] || mvn -q -o dependency:build-classpath -DbuildDir="$S" -Dmdep.outputFile="$S/classpath.txt" >/dev/null
  find "$S/app-src" "$ROOT/stubs" "$S/generated-sources/r" -name '*.java' 2>/dev/null > "$S/java-files.txt"
  rm -rf "$S/javac-out"; mkdir -p "$S/javac-out"
  javac -nowarn -proc:none --release 17 -encoding UTF-8 -XDshould-stop.ifError=FLOW -Xmaxerrs 100000 \
    -d "$S/javac-out" -cp "$ROOT/target/classes:$S/classes:$(cat "$S/classpath.txt")" @"$S/java-files.txt" > "$S/java.log" 2>&1
fi
python3 - "$S" "$@" <<'EOF'
import re, sys, collections
S, prefixes = sys.argv[1], sys.argv[2:]
errors = []
for line in open(f'{S}/kotlin.log', encoding='utf-8', errors='replace'):
    m = re.match(r'\[ERROR\] file://.*?/app-src/(\S+?):(\d+):(\d+) (.*)', line)
    if m:
        errors.append((m.group(1), int(m.group(2)), m.group(4)))
lines = open(f'{S}/java.log', encoding='utf-8', errors='replace').read().splitlines()
for i, line in enumerate(lines):
    m = re.match(r'.*?/app-src/(\S+?\.java):(\d+): error: (.*)', line)
    if m:
        detail = m.group(3)
        if i + 3 < len(lines) and lines[i + 3].strip().startswith('symbol:'):
            detail += ' [' + lines[i + 3].strip() + ']'
        errors.append((m.group(1), int(m.group(2)), detail))
seen = set()
per_file = collections.Counter()
for f, ln, msg in errors:
    if prefixes and not any(f.startswith(p) for p in prefixes):
        continue
    if (f, ln, msg) in seen:
        continue
    seen.add((f, ln, msg))
    per_file[f] += 1
    print(f'{f}:{ln}: {msg}')
print(f'--- {sum(per_file.values())} errors in {len(per_file)} files')
for f, n in sorted(per_file.items()):
    print(f'{n:6d} {f}')
EOF
