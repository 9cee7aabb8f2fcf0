#!/usr/bin/env python3
"""Git merge driver for buildtools/stays-out.txt (git config merge.staysout.driver
'python3 buildtools/merge-stays-out.py %O %A %B'): a line stays when both sides keep it, or when one side
added it; so files that either side brought into the build stay in."""
import sys
base, ours, theirs = (open(p, encoding='utf-8').read().splitlines() for p in sys.argv[1:4])
b, t = set(base), set(theirs)
o = set(ours)
out = [l for l in ours if (l in t or l not in b) or not l.strip() or l.startswith('#')]
out += [l for l in theirs if l not in b and l not in o]
open(sys.argv[2], 'w', encoding='utf-8').write('\n'.join(out) + '\n')
