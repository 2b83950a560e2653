/*
 * Holds only the API base address, both as an interface constant and on the single Companion
 * instance reached through COMPANION.
 */
package com.dalmenex.virtual.net;

public interface ApiService {
   String baseUrl = "http://vtest.virtual-api.example/";
   Companion COMPANION = Companion.INSTANCE;

   public static final class Companion {
      public static final String baseUrl = "http://vtest.virtual-api.example/";
      static final ApiService.Companion INSTANCE;

      static {
         INSTANCE = new ApiService.Companion();
      }

      private Companion() {
      }
   }
}
