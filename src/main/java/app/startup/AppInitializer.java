package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import dev.master.rbsuper.plus.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {
   public static final Object instanceLock = new Object();
   public static volatile AppInitializer instance;
   public final Context context;
   public final Set<Class<? extends Initializer<?>>> discoveredInitializers;
   public final Map<Class<?>, Object> initializedComponents;

   public AppInitializer(Context context) {
      this.context = context.getApplicationContext();
      this.discoveredInitializers = new HashSet<>();
      this.initializedComponents = new HashMap<>();
   }

   public static AppInitializer getInstance(Context context) {
      if(instance == null) {
         synchronized(instanceLock) {
            if(instance == null) {
               instance = new AppInitializer(context);
            }
         }
      }

      return instance;
   }

   public void discoverAndInitialize(Bundle metadata) {
      String startupProvider = this.context.getString(R.string.androidx_startup);

      try {
         HashSet initializing = new HashSet();
         if(metadata != null) {
            Iterator keys = metadata.keySet().iterator();

            while(keys.hasNext()) {
               String key = (String)keys.next();
               String item = metadata.getString(key, null);
               if(startupProvider.equals(item)) {
                  Class clazz = Class.forName(key);
                  if(Initializer.class.isAssignableFrom(clazz)) {
                     this.discoveredInitializers.add(clazz);
                  }
               }
            }

            Iterator initializers = this.discoveredInitializers.iterator();

            while(initializers.hasNext()) {
               Class component = (Class)initializers.next();
               this.initializeComponent(component, initializing);
            }
         }

      } catch (ClassNotFoundException e) {
         throw new StartupException(e);
      }
   }

   @SuppressWarnings("unchecked")
   public final <T> T initializeComponent(Class<? extends Initializer<?>> component, Set<Class<?>> initializing) {
      boolean traceEnabled = Trace.isEnabled();

      Object result;
      try {
         if(traceEnabled) {
            Trace.beginSection(component.getSimpleName());
         }

         // A component that is still being initialized further up the chain means a dependency cycle
         if(initializing.contains(component)) {
            String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
            throw new IllegalStateException(message);
         }

         if(this.initializedComponents.containsKey(component)) {
            return (T)this.initializedComponents.get(component);
         }

         initializing.add(component);
         try {
            Initializer initializer = component.getDeclaredConstructor().newInstance();

            List dependencies = initializer.dependencies();
            if(!dependencies.isEmpty()) {
               Iterator iterator = dependencies.iterator();

               while(iterator.hasNext()) {
                  Class dependency = (Class)iterator.next();
                  if(!this.initializedComponents.containsKey(dependency)) {
                     this.initializeComponent(dependency, initializing);
                  }
               }
            }

            result = initializer.create(this.context);
            initializing.remove(component);
            this.initializedComponents.put(component, result);
         } catch (Throwable e) {
            throw new StartupException(e);
         }
      } finally {
         Trace.endSection();
      }

      return (T)result;
   }
}
