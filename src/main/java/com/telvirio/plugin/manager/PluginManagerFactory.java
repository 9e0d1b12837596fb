/*
 * Builds platform manager objects from class names through reflection, so this code compiles
 * without the implementation classes. getManager maps each ManagerType to a fully qualified name
 * under com.telvirio.plugin.manager, and getClassByName instantiates it through its no-argument
 * constructor. Callers receive Object and must cast it, getting null when the class is absent or
 * can't be instantiated.
 */
package com.telvirio.plugin.manager;

public class PluginManagerFactory {

    /**
     * Holder class; INSTANCE is built on the first getInstance call, and class initialization
     * guarantees a single instance across threads.
     */
    private static class Builder {
        public static final PluginManagerFactory INSTANCE = new PluginManagerFactory();
    }

    public static PluginManagerFactory getInstance() {
        return PluginManagerFactory.Builder.INSTANCE;
    }

    public enum ManagerType {
        GOOGLE,
        NAVER,
        ONESTORE,
        FACEBOOK,
        APPS_FLYER,
        FIREBASE,
        APPLOVIN,
        ADMOB
    }

    /**
     * 通过反射创建类的实例
     *
     * @param name 完整类名
     * @return 实例，失败时为null
     */
    public Object getClassByName(String name) {
        try {
            // 加载类并创建实例
            return Class.forName(name).newInstance();

        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据各种Manager的类类型，获取各类Manager的实现类名称，即是获取到实现类的类对象
     *
     * @param type 类型
     * @return a Manager Object
     */
    public Object getManager(ManagerType type) {
        String className = "";
        // Several types share one name: GOOGLE, FACEBOOK, APPS_FLYER and FIREBASE all resolve to
        // NaverGameManagerImpl. A null type throws NullPointerException at the switch.
        switch (type) {
            case GOOGLE:
                className += "com.telvirio.plugin.manager." + "NaverGameManagerImpl";
                break;
            case NAVER:
                className += "com.telvirio.plugin.manager." + "NaverManagerImpl";
                break;
            case ONESTORE:
                className += "com.telvirio.plugin.manager." + "OneStoreManagerImpl";
                break;
            case FACEBOOK:
                className += "com.telvirio.plugin.manager." + "NaverGameManagerImpl";
                break;
            case APPS_FLYER:
                className += "com.telvirio.plugin.manager." + "NaverGameManagerImpl";
                break;
            case FIREBASE:
                className += "com.telvirio.plugin.manager." + "NaverGameManagerImpl";
                break;
            case ADMOB:
                className += "com.telvirio.plugin.manager." + "AdmobManagerImpl";
                break;
            case APPLOVIN:
                className += "com.telvirio.plugin.manager." + "ApplovinbManagerImpl";
                break;
            default:
                return null;
        }
        return getClassByName(className);
    }
}
