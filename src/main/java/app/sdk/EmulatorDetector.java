/*
 * Reads two system properties through reflection and reports an emulator when the CPU ABI names
 * x86 or the QEMU kernel flag is "1". Callers share one lazily created instance and the public log
 * tag.
 */
package app.sdk;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EmulatorDetector {

    public static String logTag = "Simulator";

    private static EmulatorDetector instance;

    public static EmulatorDetector getInstance() {
        // The instance is created on the first call, with no locking.
        if (instance == null) {
            instance = new EmulatorDetector();
        }
        return instance;
    }


    /**
     * 根据 CPU ABI 与 ro.kernel.qemu 判断是否为模拟器
     */
    public boolean isEmulator() {
        String abi = getSystemProperty("ro.product.cpu.abi"); // 判断 CPU_ABI
        String qemu = getSystemProperty("ro.kernel.qemu");
        Log.e(logTag,"abi:"+abi+" ,qemu:"+qemu);
        boolean x86Abi = (abi.contains("x86"));
        boolean qemuKernel = "1".equals(qemu);

        return x86Abi || qemuKernel;
    }


    public String getSystemProperty(String propName) {
        // On a reflection failure the returned text is an error marker, not a property value.
        // Neither "Class error" nor "Method error" contains "x86" or equals "1", so isEmulator
        // then reads false.
        String value = "Method error";
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", new Class<?>[]{String.class});
            value = (String) get.invoke(null, propName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            value = "Class error";

        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return value;
    }
}
