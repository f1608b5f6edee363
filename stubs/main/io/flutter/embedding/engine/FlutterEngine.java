// Stand-in for the Flutter engine (a host program that is not served): it runs no Dart code and
// only holds the DartExecutor that the app's channels use.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
