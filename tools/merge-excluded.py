#!/usr/bin/env python3
"""git merge driver for build-excluded.txt (a set of paths): a path stays excluded only if neither side
took it off the list; a path either side added is kept. Usage (git): merge-excluded.py %O %A %B"""
import sys
def read(p):
    with open(p) as f:
        return {l.strip() for l in f if l.strip()}
base, ours, theirs = (read(p) for p in sys.argv[1:4])
result = (base & ours & theirs) | ((ours | theirs) - base)
with open(sys.argv[2], 'w') as f:
    f.write(''.join(l + '\n' for l in sorted(result)))
