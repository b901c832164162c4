#!/usr/bin/env python3
"""Writes a small solid-colour PNG, the plain placeholder for a missing picture.
  build-tools/placeholder-png.py OUT.png '#RRGGBB' [WIDTH [HEIGHT]]      (default 24 x 24)"""
import struct, sys, zlib

def png(path, colour, w=24, h=24):
    c = colour.lstrip("#")
    r, g, b = int(c[0:2], 16), int(c[2:4], 16), int(c[4:6], 16)
    raw = b"".join(b"\x00" + bytes((r, g, b)) * w for _ in range(h))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    with open(path, "wb") as fh:
        fh.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                 + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

if __name__ == "__main__":
    a = sys.argv[1:]
    png(a[0], a[1], int(a[2]) if len(a) > 2 else 24, int(a[3]) if len(a) > 3 else (int(a[2]) if len(a) > 2 else 24))
