package observer;

import app.util.DeviceUtil;

/**
 * Told when DeviceUtil has read the device's values.
 */
public interface DeviceInfoObserver {

    void update(DeviceUtil device);
}
