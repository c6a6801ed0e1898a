#!/bin/sh
# Stand-in for the app's backend (which can't be had here): makes, once, the test-pattern
# media the stand-in server (java/com/normetec/stub/StandInServer.java) serves over plain HTTP.
# Output is kept in stubs/media/ and committed; run again only to remake it.
#   seg0.ts .. seg4.ts  five 2-second MPEG-TS segments: H.264 baseline 320x180 25 fps
#                       (ffmpeg testsrc, one keyframe per segment) + AAC-LC 44.1 kHz mono (sine)
#   segments.m3u8      ffmpeg's own list of those segments and their exact durations; the server reads
#                       it and builds each channel's playlist from it
#   logo.png            placeholder logo (solid colour), served for every /logos/... URL
#   qr.png              placeholder payment QR image (solid colour), served for /qr/... URLs
# Needs Debian's ffmpeg (apt-get install -y ffmpeg). Nothing is fetched.
set -eu
cd "$(dirname "$0")/media"
rm -f seg*.ts segments.m3u8 logo.png qr.png
ffmpeg -hide_banner -loglevel error -y \
  -f lavfi -i testsrc=size=320x180:rate=25:duration=10 \
  -f lavfi -i sine=frequency=440:sample_rate=44100:duration=10 \
  -c:v libx264 -profile:v baseline -level 3.0 -pix_fmt yuv420p -preset veryfast \
  -b:v 150k -maxrate 150k -bufsize 300k -g 50 -keyint_min 50 -sc_threshold 0 \
  -c:a aac -profile:a aac_low -ar 44100 -ac 1 -b:a 48k \
  -f hls -hls_time 2 -hls_playlist_type vod -hls_segment_filename 'seg%d.ts' segments.m3u8
ffmpeg -hide_banner -loglevel error -y -f lavfi -i color=c=0x1565c0:size=128x128 -frames:v 1 logo.png
ffmpeg -hide_banner -loglevel error -y -f lavfi -i color=c=0xf5f5f5:size=240x240 -frames:v 1 qr.png
ls -l
