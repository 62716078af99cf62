package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for the Flutter engine (not served; the engine and its Dart side are not rebuilt).
 * It holds only its DartExecutor, whose messenger carries method calls between the host side
 * (the Dart side, played by whoever creates the engine) and the handlers of the Android side.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
