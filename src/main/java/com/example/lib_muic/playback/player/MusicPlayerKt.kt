package com.example.lib_muic.playback.player
