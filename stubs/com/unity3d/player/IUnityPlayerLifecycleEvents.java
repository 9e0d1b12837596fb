// Stand-in for the Unity engine's player lifecycle listener (com.unity3d.player); only the calls this app makes.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {

    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
