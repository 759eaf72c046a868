// Stand-in for the maker's closed IoC library (pyramid): the service lookup. The library registers
// each class that @Service marks as the implementation of the types it implements; the stand-in
// reads those marks from the app's classes (ClassGraph, once) and makes the implementation, keeping
// one instance of a @Singleton class.
package com.baidu.pyramid.runtime.service;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

public class ServiceManager {
    /** The marked classes: name, the names of all types they implement or extend, singleton or not. */
    public static List<String[]> services;
    public static final Map<String, Object> singletons = new ConcurrentHashMap<>();

    /** The implementation of type that @Service marks, or null when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        for (String[] service : services()) {
            for (int i = 2; i < service.length; i++) {
                if (service[i].equals(type.getName())) {
                    return (T) (service[1] != null ? singletons.computeIfAbsent(service[0], ServiceManager::make) : make(service[0]));
                }
            }
        }
        return null;
    }

    public static synchronized List<String[]> services() {
        if (services == null) {
            List<String[]> found = new ArrayList<>();
            try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages("com.baidu").scan()) {
                for (ClassInfo info : scan.getClassesWithAnnotation(Service.class.getName())) {
                    List<String> names = new ArrayList<>();
                    names.add(info.getName());
                    names.add(info.hasAnnotation(Singleton.class.getName()) ? "singleton" : null);
                    names.addAll(info.getInterfaces().getNames());
                    names.addAll(info.getSuperclasses().getNames());
                    found.add(names.toArray(new String[0]));
                }
            }
            services = found;
        }
        return services;
    }

    public static Object make(String name) {
        try {
            return Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
