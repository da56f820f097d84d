/*
 * Runs one player's stay in a LimboAPI limbo while a login is pending, as a session handler tied
 * to one pending-login record of the enclosing LoginGate. onSpawn checks, under the record's lock,
 * that the gate's map still holds this record for the player's UUID and that the player is active.
 * It then stores the limbo player and either disconnects with a queued reason or runs the ready
 * callback. onChat repeats those checks, then either runs a recognized command through the proxy's
 * command manager and sends a result when it finishes, or runs a session check. onDisconnect drops
 * the map entry only if it still points at this record, and most other operations go through
 * lazily linked call sites kept in one shared cache array.
 */
package app.auth.limbo;

import links.BootstrapLinksA;

import com.velocitypowered.api.proxy.Player;

import keyword.KeywordLookup;

import app.proxy.CallSites;

import result.LoginResult;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Function;

import client.ClientBootstrap;

import net.elytrium.limboapi.api.Limbo;
import net.elytrium.limboapi.api.LimboSessionHandler;
import net.elytrium.limboapi.api.player.LimboPlayer;

import org.axostudio.axologin.velocity.AxoLoginVelocity;

import bits.BitMath;

import hashing.HashMixer;

public class LoginGate$1 implements LimboSessionHandler {

   /**
    * Static, so one value is shared by every handler instance; it starts from the low 32 bits of
    * System.nanoTime and is advanced by the command branch of onChat.
    */
   private static int seed = (int) System.nanoTime();
   /**
    * Computed once at class initialisation; since + binds tighter than ^, the first term is 24729.
    * Because the class name's hash is folded in, renaming or moving the class changes keyMask and
    * so changes every string produced by bootstrapText.
    */
   private static int keyMask = 22133 + 2596 ^ 0x3a769443 ^ LoginGate$1.class.getName().hashCode();
   /**
    * The record this handler was made for; its identity is compared against the gate's map entry,
    * and onSpawn locks on it.
    */
   public final LoginGate.PendingLogin pending;
   public final Player player;
   /**
    * Run by onSpawn only after the limbo player is stored and no disconnect reason is queued.
    */
   public final Runnable onReady;
   /**
    * Supplies the pendingLogins map keyed by player UUID and the plugin whose proxy server and
    * command manager are used.
    */
   public final LoginGate gate;

   public LoginGate$1(final LoginGate gate, final LoginGate.PendingLogin pending, final Player player, final Runnable onReady) {
      this.pending = pending;
      this.player = player;
      this.onReady = onReady;
      // Runs the gate through the call site in cell 0 before the field is stored and discards the
      // result, so only the target's side effects count; a linkage error cached there makes every
      // later construction fail too.
      mixObject(gate);
      this.gate = gate;
      if((new int[0]).length != 0) {
         throw new RuntimeException(readText());
      } else {
         if(Integer.bitCount(0) != 0) {
            ;
         }

      }
   }

   public void onSpawn(Limbo server, LimboPlayer limbo) {
      // Locking the record makes the stale check, the limbo-player store and the disconnect
      // decision one step for any other code that synchronizes on the same record.
      synchronized(this.pending) {
         // The two-part guard drops a handler whose record has been replaced or removed for this
         // UUID, or whose player has already left, so an old session cannot act on a newer login.
         if(this.gate.pendingLogins.get(this.player.getUniqueId()) != this.pending || !this.player.isActive()) {
            return;
         }

         // Stored before the reason check so the record always names the limbo player once spawn
         // has passed the guard.
         this.pending.limboPlayer = limbo;
         limbo.disableFalling();
         // A reason set before the spawn means the login was refused while the player was still
         // joining. The two-argument remove deletes the entry only if it still maps to this
         // record, and then the player is sent that reason.
         if(this.pending.disconnectReason != null) {
            this.gate.pendingLogins.remove(this.player.getUniqueId(), this.pending);
            limbo.disconnect(this.pending.disconnectReason);
            return;
         }
      }

      // Runs after the monitor is released, so the callback's work never holds the record's lock;
      // it is reached only when the guard passed and no reason was queued.
      onReady.run();
   }

   public void onChat(String message) {
      // Copy of the shared seed taken on entry; it only feeds the arithmetic further down.
      int snapshot = seed;

      // Any InternalError from this call is first handed to sink, after passing through readMix,
      // scramble and a bit reversal, and is then rethrown unchanged.
      try {
         readInt();
      } catch (InternalError error) {
         sink(Integer.reverse(scramble(readMix())));
         throw error;
      }

      // Same stale-record test as in onSpawn, made through helpers: mapGet reads the gate's map
      // with the player's UUID, and the result is compared by identity with this handler's record.
      if(mapGet(gateOf(this).pendingLogins, uuidOf(this.player)) != pendingOf(this)) {
         return;
      } else {
         boolean active = playerOf(this).isActive();
         if((hashOf("") | Integer.bitCount(snapshot & ~snapshot)) != 0) {
            snapshot = Integer.compare(snapshot, snapshot);
         }

         // Chat from a player who is no longer active is ignored.
         if(!active) {
            return;
         } else {
            try {
               // A present keyword selects the command path below; an empty Optional selects the
               // session-check path.
               Optional<String> command = KeywordLookup.keywordOf(message);
               // Resolved once here, so the command call and the later result both target the same
               // player object.
               Player sender = currentPlayer(this);
               command.ifPresentOrElse(commandLine -> {
                  int before = LoginGate$1.seed;
                  consume(LoginGate$1.seed ^ hashInt(readNano()));
                  int after = LoginGate$1.seed;
                  // Multiply-and-add step on the shared seed, wrapping on int overflow; for
                  // example 0 becomes 1, and 1 becomes 1812433254.
                  LoginGate$1.seed = LoginGate$1.seed * 1812433253 + 1;
                  if (new byte[0].length != 0) {
                     combine(Math.max(before, before), before);
                     LoginGate$1.seed ^= LoginGate$1.seed << 13 ^ readEntropy() >>> 17;
                  }
                  // The command runs asynchronously through the proxy's command manager; the
                  // mapper passed here runs when that future completes, and it either throws or
                  // yields false.
                  thenApplyStage(
                          gate.plugin.server().getCommandManager().executeAsync(sender, commandLine),
                          result -> {
                            int stamp = LoginGate$1.seed;
                            int flag;
                            try {
                              // An IllegalStateException from this read is rethrown, so the result
                              // message below is not sent.
                              flag = readFlag();
                            } catch (IllegalStateException caught) {
                              LoginGate$1.seed = Integer.reverse(Integer.reverse(LoginGate$1.seed));
                              throw caught;
                            }
                            // Sends the text from readReason to the captured sender, through the
                            // result object of the plugin reached from the owning gate.
                            resultOf(pluginOf(ownerGate(this))).sendResult(sender, readReason());
                            int check;
                            try {
                              check = flag ^ flag;
                              if (stamp - stamp != 0) {stamp = Integer.reverse(stamp);}
                            } catch (IllegalStateException caught) {
                              LoginGate$1.seed = Integer.reverse(Integer.reverse(LoginGate$1.seed));
                              throw caught;
                            }
                            if ((127 - 128 + 1 | lookupClassOf(currentLookup()).getModifiers() - callerLookup().lookupClass().getModifiers()) != 0) {
                              int mixed = stamp ^ stamp;
                              int spare = stamp;
                            }
                            if (check != 0) {
                              throw new IllegalArgumentException(readMessage());
                            }
                            return false;
                          });
               }, () -> {
                  // Reached when no keyword was found; the labelled block keeps any
                  // UnsupportedOperationException until after readOffset has run.
                  int step = readStep();
                  UnsupportedOperationException unsupported;
                  l2: {
                     try {
                        // A throw from rotate jumps to the rethrow below, before the session check
                        // runs.
                        if (rotate(step, 32) - step != 0) {Integer.bitCount(step ^ step);}
                     } catch (UnsupportedOperationException caught) {
                        unsupported = caught;
                        break l2;
                     }
                     int count = readCount();
                     int check;
                     try {
                        // The session check for this player goes through the object returned by
                        // callSitesOf for the gate's plugin.
                        callSitesOf(ownerOfGate(this).plugin).checkSession(player);
                        check = count ^ count;
                     } catch (UnsupportedOperationException caught) {
                        unsupported = caught;
                        break l2;
                     }
                     if (check != 0) {throw new IllegalStateException(readFailure());}
                     // Normal exit of the session branch once the check returns.
                     return;
                  }
                  // Reached only after an UnsupportedOperationException was caught above;
                  // readOffset is called before that same exception is rethrown.
                  int tail = readOffset();
                  Integer.bitCount(tail ^ tail);
                  throw unsupported;
               });

               // The first two terms are zero for every int, because ~~x equals x and a product of
               // two consecutive ints stays even under wrapping. So mixPair runs only when
               // readFlagBoxed yields true, and readFlagBoxed is called on every chat that reaches
               // this point.
               if ((~~snapshot - snapshot | snapshot * (snapshot + 1) % 2 | Boolean.FALSE.compareTo(readFlagBoxed())) != 0) {mixPair(Math.max(snapshot, snapshot), snapshot);}
            } catch (InternalError error) {
               sink(Integer.reverse(scramble(readMix())));
               throw error;
            }

         }
      }
   }

   public void onDisconnect() {
      try {
         int first = seed;
         int second = seed;
         // The two-argument remove leaves the entry alone when a newer record has already replaced
         // this one for the same UUID.
         gateForLogin(this).pendingLogins.remove(this.player.getUniqueId(), this.pending);
         int difference = second - second;
         if ((Thread.currentThread().getPriority() ^ runningThread().getPriority() | (first >> 31) - (first >> 31) | (new int[0]).length) != 0) {
            throw new AssertionError(readAssertText());
         }
      } catch (AssertionError error) {
         // The two XORs with 119 cancel, so release receives exactly the value readDelta returned;
         // the AssertionError is then rethrown.
         release(readDelta() ^ 119 ^ 119);
         throw error;
      }
   }

   // Decodes an encoded string constant and binds it to a constant call site.
   @SuppressWarnings("unused")
   private static CallSite bootstrapText(final MethodHandles.Lookup caller, final String name, final MethodType type, final String key, final int seed, final int rotation, final int salt) {
      // Each char at index i is XORed with keyMask ^ (i * seed) ^ (i >> rotation) ^ (length *
      // salt), and the compound ^= keeps only the low 16 bits. With length 3, salt 2, seed 5 and
      // rotation 5, index 1 is XORed with keyMask ^ 5 ^ 0 ^ 6. XOR undoes itself, so running the
      // same key schedule again returns the input.
      char[] chars = key.toCharArray();
      int length = chars.length;
      int length_token = length * salt;
      for (int index = 0; index < length; ++index) {
         int step = index * seed;
         chars[index] ^= keyMask ^ step ^ (index >> rotation) ^ length_token;
      }
      String result = new String(chars);
      // A constant call site fixes the text at link time, so each cached cell hands back the same
      // String instance on every call.
      return new ConstantCallSite(MethodHandles.constant(String.class, result));
   }

   /**
    * Same pattern as every helper below: read this helper's cell, link it on first use and cache
    * the call site or the linkage error, then invoke the target. invokeExact needs the argument
    * and cast types written here to match the MethodType given at link time exactly, here
    * (Object)Object.
    */
   private static Object mixObject(Object value) {
      // Cell 0 belongs only to this helper; a null cell means it has not been linked yet.
      CallSiteCache cell = CallSiteCache.cells.get(0);
      if (cell == null) {
         try {
            // The arguments after the lookup follow bootstrapType's twelve-parameter list: name,
            // call type, two ints, three Strings, four ints.
            cell = CallSiteCache.keep(0,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", objectToObjectType(), 6, 2, "", "", "", -7313302, -825601454, 702851242, -2079842775),
              null);
         } catch (LinkageError bootstrapErr) {
            // A failed link is cached as well, so later calls rethrow the same error instead of
            // linking again.
            cell = CallSiteCache.keep(0, null, bootstrapErr);
         }
      }
      try {
         return (Object) ((CallSite) cell.get()).getTarget().invokeExact(value);
      } catch (Throwable t) {
         // pass rethrows whatever the target threw, checked or not, without wrapping it.
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Finds the static bootstrap on HashMixer with the twelve-parameter type; reflective failures
    * are turned into LinkageErrors by failure and cached in cell 1.
    */
   private static MethodHandle hashMixerHandle() {
      CallSiteCache cell = CallSiteCache.cells.get(1);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(HashMixer.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException reflectionErr) {
            cell = CallSiteCache.keep(1, null, CallSiteCache.failure(reflectionErr));
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(1, null, bootstrapErr);
         }
      }
      // Throws the cached error when the lookup failed, so every helper linking through this
      // bootstrap fails the same way.
      return (MethodHandle) cell.get();
   }

   /**
    * Bootstrap signature shared by the HashMixer, BootstrapLinksA, ClientBootstrap and BitMath
    * handles: lookup, name, call type, two ints, three Strings, four ints, returning a CallSite.
    */
   private static MethodType bootstrapType() {
      Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, int.class, String.class, String.class, String.class, int.class, int.class, int.class, int.class};
      return MethodType.methodType(CallSite.class, paramTypes);
   }

   /**
    * Call type (Object)Object, used by mixObject.
    */
   private static MethodType objectToObjectType() {
      Class<?>[] paramTypes = {Object.class};
      return MethodType.methodType(Object.class, paramTypes);
   }

   /**
    * Decoded text linked through bootstrapText in cell 2; the constructor uses it only as a
    * RuntimeException message.
    */
   private static String readText() {
      CallSiteCache cell = CallSiteCache.cells.get(2);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(2, CallSiteCache.site(textHandle(), MethodHandles.lookup(), "", noArgsStringType(), "", 5, 5, 30), null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(2, null, bootstrapErr);
         }
      }
      try {
         return (String) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * MethodHandles.lookup() made inside this class has private access, which findStatic needs
    * because bootstrapText is private.
    */
   private static MethodHandle textHandle() {
      CallSiteCache cell = CallSiteCache.cells.get(3);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(3, MethodHandles.lookup().findStatic(LoginGate$1.class, "bootstrapText", textBootstrapType()), null);
         } catch (ReflectiveOperationException reflectionErr) {
            cell = CallSiteCache.keep(3, null, CallSiteCache.failure(reflectionErr));
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(3, null, bootstrapErr);
         }
      }
      return (MethodHandle) cell.get();
   }

   /**
    * Must match bootstrapText's parameters exactly: lookup, name, type, key, seed, rotation, salt.
    */
   private static MethodType textBootstrapType() {
      Class<?>[] paramTypes = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};
      return MethodType.methodType(CallSite.class, paramTypes);
   }

   /**
    * Zero-argument String call type shared by the five text readers.
    */
   private static MethodType noArgsStringType() {
      Class<?>[] paramTypes = {};
      return MethodType.methodType(String.class, paramTypes);
   }

   /**
    * Int value from cell 4, linked through the BootstrapLinksA bootstrap with call type ()int;
    * onChat calls it first on every message.
    */
   private static int readInt() {
      CallSiteCache cell = CallSiteCache.cells.get(4);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(4,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 1, "", "", "", 55440696, 1690362145, -1186350001, 1981137639),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(4, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Handle to the BootstrapLinksA bootstrap, cached in cell 5 along with any lookup failure.
    */
   private static MethodHandle linksHandle() {
      CallSiteCache cell = CallSiteCache.cells.get(5);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(5, MethodHandles.lookup().findStatic(BootstrapLinksA.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException reflectionErr) {
            cell = CallSiteCache.keep(5, null, CallSiteCache.failure(reflectionErr));
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(5, null, bootstrapErr);
         }
      }
      return (MethodHandle) cell.get();
   }

   /**
    * Zero-argument int type shared by the int readers such as readInt, readNano, readFlag and
    * readDelta.
    */
   private static MethodType noArgsIntType() {
      Class<?>[] paramTypes = {};
      return MethodType.methodType(int.class, paramTypes);
   }

   /**
    * Cell 6, HashMixer bootstrap, type (Map,Object)Object; onChat passes the gate's pending-login
    * map and the player's UUID and compares the result by identity with this handler's record.
    */
   private static Object mapGet(Map map, Object key) {
      CallSiteCache cell = CallSiteCache.cells.get(6);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(6,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", mapKeyToObjectType(), 9, 2, "", "", "", 1997571265, 1082331698, -704274147, -2728249),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(6, null, bootstrapErr);
         }
      }
      try {
         return (Object) ((CallSite) cell.get()).getTarget().invokeExact(map, key);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType mapKeyToObjectType() {
      Class<?>[] paramTypes = {Map.class, Object.class};
      return MethodType.methodType(Object.class, paramTypes);
   }

   /**
    * Cell 7, HashMixer bootstrap, type (LoginGate$1)LoginGate; onChat reaches the gate's map
    * through it.
    */
   private static LoginGate gateOf(LoginGate$1 receiver) {
      CallSiteCache cell = CallSiteCache.cells.get(7);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(7,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", handlerToGateType(), 1, 2, "", "", "", 21173924, 1587502528, -915403710, -397225569),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(7, null, bootstrapErr);
         }
      }
      try {
         return (LoginGate) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType handlerToGateType() {
      Class<?>[] paramTypes = {LoginGate$1.class};
      return MethodType.methodType(LoginGate.class, paramTypes);
   }

   /**
    * Cell 8, ClientBootstrap bootstrap, type (Player)UUID; its result is the key passed to mapGet
    * in onChat.
    */
   private static UUID uuidOf(Player target) {
      CallSiteCache cell = CallSiteCache.cells.get(8);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(8,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", playerToUuidType(), 9, 3, "", "", "", -719205618, 1218446707, 2130515610, 1592111729),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(8, null, bootstrapErr);
         }
      }
      try {
         return (UUID) ((CallSite) cell.get()).getTarget().invokeExact(target);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Handle to the ClientBootstrap bootstrap, cached in cell 9.
    */
   private static MethodHandle clientHandle() {
      CallSiteCache cell = CallSiteCache.cells.get(9);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(9, MethodHandles.lookup().findStatic(ClientBootstrap.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException reflectionErr) {
            cell = CallSiteCache.keep(9, null, CallSiteCache.failure(reflectionErr));
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(9, null, bootstrapErr);
         }
      }
      return (MethodHandle) cell.get();
   }

   private static MethodType playerToUuidType() {
      Class<?>[] paramTypes = {Player.class};
      return MethodType.methodType(UUID.class, paramTypes);
   }

   /**
    * Cell 10, HashMixer bootstrap, type (LoginGate$1)LoginGate.PendingLogin; onChat compares its
    * result with the map entry by identity.
    */
   private static LoginGate.PendingLogin pendingOf(LoginGate$1 receiver) {
      CallSiteCache cell = CallSiteCache.cells.get(10);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(10,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", handlerToPendingType(), 1, 2, "", "", "", -1467361275, -334787628, 808730416, -1652835993),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(10, null, bootstrapErr);
         }
      }
      try {
         return (LoginGate.PendingLogin) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType handlerToPendingType() {
      Class<?>[] paramTypes = {LoginGate$1.class};
      return MethodType.methodType(LoginGate.PendingLogin.class, paramTypes);
   }

   /**
    * Cell 11, BitMath bootstrap, type (LoginGate$1)Player; onChat asks the returned player whether
    * it is active.
    */
   private static Player playerOf(LoginGate$1 receiver) {
      CallSiteCache cell = CallSiteCache.cells.get(11);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(11,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", handlerToPlayerType(), 1, 0, "", "", "", 609665747, -839594013, 252841093, 1786073003),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(11, null, bootstrapErr);
         }
      }
      try {
         return (Player) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Handle to the BitMath bootstrap, cached in cell 12.
    */
   private static MethodHandle bitHandle() {
      CallSiteCache cell = CallSiteCache.cells.get(12);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(12, MethodHandles.lookup().findStatic(BitMath.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException reflectionErr) {
            cell = CallSiteCache.keep(12, null, CallSiteCache.failure(reflectionErr));
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(12, null, bootstrapErr);
         }
      }
      return (MethodHandle) cell.get();
   }

   private static MethodType handlerToPlayerType() {
      Class<?>[] paramTypes = {LoginGate$1.class};
      return MethodType.methodType(Player.class, paramTypes);
   }

   /**
    * Cell 13, ClientBootstrap bootstrap, type (String)int; used only inside onChat's arithmetic.
    */
   private static int hashOf(String text) {
      CallSiteCache cell = CallSiteCache.cells.get(13);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(13,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", stringToIntType(), 5, 3, "", "", "", 1159412346, 1682299319, -1241642265, 246620154),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(13, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact(text);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType stringToIntType() {
      Class<?>[] paramTypes = {String.class};
      return MethodType.methodType(int.class, paramTypes);
   }

   /**
    * Cell 14, HashMixer bootstrap, same (LoginGate$1)Player type as playerOf but a separate cell
    * and bootstrap; it supplies the command sender.
    */
   private static Player currentPlayer(LoginGate$1 receiver) {
      CallSiteCache cell = CallSiteCache.cells.get(14);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(14,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", handlerToPlayerType(), 1, 2, "", "", "", -1020695989, -174205946, -399942900, 491597061),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(14, null, bootstrapErr);
         }
      }
      try {
         return (Player) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 15, BitMath bootstrap, type (int)void; called in the command branch with the seed mixed
    * with hashInt of readNano.
    */
   private static void consume(int value) {
      CallSiteCache cell = CallSiteCache.cells.get(15);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(15,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", intToVoidType(), 4, 0, "", "", "", -1983962642, 1347160259, -1949985394, -1035653646),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(15, null, bootstrapErr);
         }
      }
      try {
         ((CallSite) cell.get()).getTarget().invokeExact(value);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType intToVoidType() {
      Class<?>[] paramTypes = {int.class};
      return MethodType.methodType(void.class, paramTypes);
   }

   /**
    * Cell 16, HashMixer bootstrap, type (int)int.
    */
   private static int hashInt(int value) {
      CallSiteCache cell = CallSiteCache.cells.get(16);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(16,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 2, "", "", "", 1063757860, -561476626, -582133682, -98269785),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(16, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact(value);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType intToIntType() {
      Class<?>[] paramTypes = {int.class};
      return MethodType.methodType(int.class, paramTypes);
   }

   /**
    * Cell 17, BootstrapLinksA bootstrap, type ()int; its result is fed to hashInt before consume.
    */
   private static int readNano() {
      CallSiteCache cell = CallSiteCache.cells.get(17);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(17,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 1, "", "", "", -1859597891, -481319621, -633869036, -326739668),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(17, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 18, HashMixer bootstrap, type (int,int)int.
    */
   private static int combine(int a, int b) {
      CallSiteCache cell = CallSiteCache.cells.get(18);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(18,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", twoIntsToIntType(), 6, 2, "", "", "", 1954012473, 2032297462, 108543300, -266905283),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(18, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType twoIntsToIntType() {
      Class<?>[] paramTypes = {int.class, int.class};
      return MethodType.methodType(int.class, paramTypes);
   }

   /**
    * Cell 19, BitMath bootstrap, type ()int.
    */
   private static int readEntropy() {
      CallSiteCache cell = CallSiteCache.cells.get(19);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(19,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 0, "", "", "", 1472508264, -1360999043, 1890383586, -1494109164),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(19, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 20, BootstrapLinksA bootstrap, type (CompletableFuture,Function)CompletableFuture;
    * onChat passes the executeAsync future and the result mapper, and drops the returned future.
    */
   private static CompletableFuture thenApplyStage(CompletableFuture receiver, Function mapper) {
      CallSiteCache cell = CallSiteCache.cells.get(20);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(20,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", futureMapperType(), 5, 1, "", "", "", 1588101181, 1150233458, -1640236115, 820521416),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(20, null, bootstrapErr);
         }
      }
      try {
         return (CompletableFuture) ((CallSite) cell.get()).getTarget().invokeExact(receiver, mapper);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Raw CompletableFuture and Function types are required, so they match the raw arguments in
    * thenApplyStage's invokeExact.
    */
   private static MethodType futureMapperType() {
      Class<?>[] paramTypes = {CompletableFuture.class, Function.class};
      return MethodType.methodType(CompletableFuture.class, paramTypes);
   }

   /**
    * Cell 21, BitMath bootstrap, type ()int; read inside the command-result mapper.
    */
   private static int readFlag() {
      CallSiteCache cell = CallSiteCache.cells.get(21);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(21,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 0, "", "", "", -2058370382, 656211716, 1301453649, -1571841330),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(21, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Decoded text from cell 22; it is the message the command-result mapper sends to the sender.
    */
   private static String readReason() {
      CallSiteCache cell = CallSiteCache.cells.get(22);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(22, CallSiteCache.site(textHandle(), MethodHandles.lookup(), "", noArgsStringType(), "", 3, 5, 19), null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(22, null, bootstrapErr);
         }
      }
      try {
         return (String) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 23, HashMixer bootstrap, type taking the plugin and returning the LoginResult used for
    * sendResult.
    */
   private static LoginResult resultOf(AxoLoginVelocity receiver) {
      CallSiteCache cell = CallSiteCache.cells.get(23);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(23,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", axoToResultType(), 5, 2, "", "", "", -1076912005, 1100065160, -786801776, 1232934217),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(23, null, bootstrapErr);
         }
      }
      try {
         return (LoginResult) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType axoToResultType() {
      Class<?>[] paramTypes = {AxoLoginVelocity.class};
      return MethodType.methodType(LoginResult.class, paramTypes);
   }

   /**
    * Cell 24, HashMixer bootstrap; maps a LoginGate to its plugin instance.
    */
   private static AxoLoginVelocity pluginOf(LoginGate holder) {
      CallSiteCache cell = CallSiteCache.cells.get(24);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(24,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", gateToAxoType(), 1, 2, "", "", "", -595492944, 625805209, 1876187383, -440614066),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(24, null, bootstrapErr);
         }
      }
      try {
         return (AxoLoginVelocity) ((CallSite) cell.get()).getTarget().invokeExact(holder);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType gateToAxoType() {
      Class<?>[] paramTypes = {LoginGate.class};
      return MethodType.methodType(AxoLoginVelocity.class, paramTypes);
   }

   /**
    * Cell 25, HashMixer bootstrap, type (LoginGate$1)LoginGate; gives the gate used when sending
    * the command result.
    */
   private static LoginGate ownerGate(LoginGate$1 host) {
      CallSiteCache cell = CallSiteCache.cells.get(25);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(25,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", handlerToGateType(), 1, 2, "", "", "", -1963209626, -1597338325, -4487534, -1737655159),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(25, null, bootstrapErr);
         }
      }
      try {
         return (LoginGate) ((CallSite) cell.get()).getTarget().invokeExact(host);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 26, HashMixer bootstrap, type (Lookup)Class.
    */
   private static Class lookupClassOf(MethodHandles.Lookup lookup) {
      CallSiteCache cell = CallSiteCache.cells.get(26);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(26,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", lookupToClassType(), 5, 2, "", "", "", -1289949064, 1754679247, 1966346882, 2087009942),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(26, null, bootstrapErr);
         }
      }
      try {
         return (Class) ((CallSite) cell.get()).getTarget().invokeExact(lookup);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType lookupToClassType() {
      Class<?>[] paramTypes = {MethodHandles.Lookup.class};
      return MethodType.methodType(Class.class, paramTypes);
   }

   /**
    * Cell 27, BitMath bootstrap, type ()Lookup.
    */
   private static MethodHandles.Lookup currentLookup() {
      CallSiteCache cell = CallSiteCache.cells.get(27);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(27,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", noArgsLookupType(), 6, 0, "", "", "", -746236507, -666679481, -953537011, -1887126490),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(27, null, bootstrapErr);
         }
      }
      try {
         return (MethodHandles.Lookup) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType noArgsLookupType() {
      Class<?>[] paramTypes = {};
      return MethodType.methodType(MethodHandles.Lookup.class, paramTypes);
   }

   /**
    * Cell 28, BootstrapLinksA bootstrap, same ()Lookup type as currentLookup but a separate cell.
    */
   private static MethodHandles.Lookup callerLookup() {
      CallSiteCache cell = CallSiteCache.cells.get(28);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(28,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", noArgsLookupType(), 6, 1, "", "", "", 1568130205, 1927388262, -973079753, -2053616449),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(28, null, bootstrapErr);
         }
      }
      try {
         return (MethodHandles.Lookup) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Decoded text from cell 29, used as an IllegalArgumentException message in the command-result
    * mapper.
    */
   private static String readMessage() {
      CallSiteCache cell = CallSiteCache.cells.get(29);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(29, CallSiteCache.site(textHandle(), MethodHandles.lookup(), "", noArgsStringType(), "", 4, 3, 21), null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(29, null, bootstrapErr);
         }
      }
      try {
         return (String) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 30, BootstrapLinksA bootstrap, type ()int; read first in the session-check branch.
    */
   private static int readStep() {
      CallSiteCache cell = CallSiteCache.cells.get(30);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(30,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 1, "", "", "", -497623458, -910775030, -1044201102, 1031619850),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(30, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 31, BootstrapLinksA bootstrap, type (int,int)int; an UnsupportedOperationException from
    * it is kept and rethrown by onChat.
    */
   private static int rotate(int a, int b) {
      CallSiteCache cell = CallSiteCache.cells.get(31);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(31,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", twoIntsToIntType(), 6, 1, "", "", "", -1397003548, 869937982, 1552123800, 572451144),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(31, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 32, ClientBootstrap bootstrap, type ()int; read just before the session check.
    */
   private static int readCount() {
      CallSiteCache cell = CallSiteCache.cells.get(32);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(32,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 3, "", "", "", 1673814980, -10107139, -2125122265, -1741870204),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(32, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 33, BitMath bootstrap; maps the plugin to the CallSites object whose checkSession runs
    * for the player.
    */
   private static CallSites callSitesOf(AxoLoginVelocity receiver) {
      CallSiteCache cell = CallSiteCache.cells.get(33);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(33,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", axoToCallSitesType(), 5, 0, "", "", "", -842193145, 785414586, -1267914765, 744008309),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(33, null, bootstrapErr);
         }
      }
      try {
         return (CallSites) ((CallSite) cell.get()).getTarget().invokeExact(receiver);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType axoToCallSitesType() {
      Class<?>[] paramTypes = {AxoLoginVelocity.class};
      return MethodType.methodType(CallSites.class, paramTypes);
   }

   /**
    * Cell 34, ClientBootstrap bootstrap, type (LoginGate$1)LoginGate; gives the gate whose plugin
    * runs the session check.
    */
   private static LoginGate ownerOfGate(LoginGate$1 holder) {
      CallSiteCache cell = CallSiteCache.cells.get(34);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(34,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", handlerToGateType(), 1, 3, "", "", "", -1121406993, -649156667, -1903085956, 1546503524),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(34, null, bootstrapErr);
         }
      }
      try {
         return (LoginGate) ((CallSite) cell.get()).getTarget().invokeExact(holder);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Decoded text from cell 35, used as an IllegalStateException message in the session-check
    * branch.
    */
   private static String readFailure() {
      CallSiteCache cell = CallSiteCache.cells.get(35);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(35, CallSiteCache.site(textHandle(), MethodHandles.lookup(), "", noArgsStringType(), "", 1, 1, 12), null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(35, null, bootstrapErr);
         }
      }
      try {
         return (String) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 36, BootstrapLinksA bootstrap, type ()int; read only on the way to rethrowing an
    * UnsupportedOperationException.
    */
   private static int readOffset() {
      CallSiteCache cell = CallSiteCache.cells.get(36);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(36,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 1, "", "", "", -1205404065, -1509287456, -1559575672, 1259631263),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(36, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 37, ClientBootstrap bootstrap; the call type returns a boxed Boolean, so the cast here
    * must be Boolean, not boolean.
    */
   private static Boolean readFlagBoxed() {
      CallSiteCache cell = CallSiteCache.cells.get(37);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(37,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", noArgsBooleanType(), 2, 3, "", "", "", 1141833043, 1468962436, -1704973258, 303506187),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(37, null, bootstrapErr);
         }
      }
      try {
         return (Boolean) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * The boxed Boolean return type must match the Boolean cast in readFlagBoxed for invokeExact to
    * succeed.
    */
   private static MethodType noArgsBooleanType() {
      Class<?>[] paramTypes = {};
      return MethodType.methodType(java.lang.Boolean.class, paramTypes);
   }

   /**
    * Cell 38, ClientBootstrap bootstrap, type (int,int)int; onChat calls it only when
    * readFlagBoxed yields true.
    */
   private static int mixPair(int a, int b) {
      CallSiteCache cell = CallSiteCache.cells.get(38);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(38,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", twoIntsToIntType(), 6, 3, "", "", "", -877565104, 962666177, -154403183, -807225152),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(38, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact(a, b);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 39, ClientBootstrap bootstrap, type (int)void; onChat calls it before rethrowing an
    * InternalError.
    */
   private static void sink(int value) {
      CallSiteCache cell = CallSiteCache.cells.get(39);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(39,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", intToVoidType(), 4, 3, "", "", "", -958571753, -871935432, -1441167130, 273184689),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(39, null, bootstrapErr);
         }
      }
      try {
         ((CallSite) cell.get()).getTarget().invokeExact(value);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 40, BitMath bootstrap, type (int)int; applied to readMix's value on the InternalError
    * paths.
    */
   private static int scramble(int value) {
      CallSiteCache cell = CallSiteCache.cells.get(40);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(40,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", intToIntType(), 6, 0, "", "", "", -1440236746, -2096703901, -1367378772, -1835702346),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(40, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact(value);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 41, BitMath bootstrap, type ()int.
    */
   private static int readMix() {
      CallSiteCache cell = CallSiteCache.cells.get(41);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(41,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 0, "", "", "", -816762258, 1181984135, 1052633017, -1690365389),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(41, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 42, BitMath bootstrap, type (LoginGate$1)LoginGate; onDisconnect removes the map entry
    * through the gate it returns.
    */
   private static LoginGate gateForLogin(LoginGate$1 host) {
      CallSiteCache cell = CallSiteCache.cells.get(42);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(42,
              CallSiteCache.site(bitHandle(), MethodHandles.lookup(), "", handlerToGateType(), 1, 0, "", "", "", -1950051869, -876241909, -716501908, -398113668),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(42, null, bootstrapErr);
         }
      }
      try {
         return (LoginGate) ((CallSite) cell.get()).getTarget().invokeExact(host);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 43, HashMixer bootstrap, type ()Thread; onDisconnect compares its priority with the
    * current thread's.
    */
   private static Thread runningThread() {
      CallSiteCache cell = CallSiteCache.cells.get(43);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(43,
              CallSiteCache.site(hashMixerHandle(), MethodHandles.lookup(), "", noArgsThreadType(), 6, 2, "", "", "", -1245644387, 1130954394, -608333299, 1019654789),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(43, null, bootstrapErr);
         }
      }
      try {
         return (Thread) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   private static MethodType noArgsThreadType() {
      Class<?>[] paramTypes = {};
      return MethodType.methodType(Thread.class, paramTypes);
   }

   /**
    * Decoded text from cell 44, used as the AssertionError message in onDisconnect.
    */
   private static String readAssertText() {
      CallSiteCache cell = CallSiteCache.cells.get(44);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(44, CallSiteCache.site(textHandle(), MethodHandles.lookup(), "", noArgsStringType(), "", 5, 6, 8), null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(44, null, bootstrapErr);
         }
      }
      try {
         return (String) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 45, BootstrapLinksA bootstrap, type (int)void; onDisconnect calls it before rethrowing
    * an AssertionError.
    */
   private static void release(int value) {
      CallSiteCache cell = CallSiteCache.cells.get(45);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(45,
              CallSiteCache.site(linksHandle(), MethodHandles.lookup(), "", intToVoidType(), 4, 1, "", "", "", -616484209, -1518324648, -905143874, -1910278763),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(45, null, bootstrapErr);
         }
      }
      try {
         ((CallSite) cell.get()).getTarget().invokeExact(value);
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   /**
    * Cell 46, ClientBootstrap bootstrap, type ()int.
    */
   private static int readDelta() {
      CallSiteCache cell = CallSiteCache.cells.get(46);
      if (cell == null) {
         try {
            cell = CallSiteCache.keep(46,
              CallSiteCache.site(clientHandle(), MethodHandles.lookup(), "", noArgsIntType(), 2, 3, "", "", "", -1879988251, -1014313726, 2075761088, 122865780),
              null);
         } catch (LinkageError bootstrapErr) {
            cell = CallSiteCache.keep(46, null, bootstrapErr);
         }
      }
      try {
         return (int) ((CallSite) cell.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw CallSiteCache.pass(t);
      }
   }

   // Holds each lazily linked call site, or the linkage error raised while linking it.
   private static final class CallSiteCache {
      /**
       * Holds 47 slots, indices 0 to 46, and each helper above owns exactly one index; a new
       * helper needs an unused index and a larger array, since index 47 would throw.
       */
      static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(47);
      /**
       * A CallSite for invoking helpers, a MethodHandle for bootstrap-handle slots, or null when
       * linking failed; callers cast by slot.
       */
      final Object value;
      final LinkageError error;

      CallSiteCache(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet installs an entry only into an empty slot, so when two threads link the same
       * slot at once, both return the first thread's entry. That entry wins even if it holds an
       * error and the later thread linked successfully, or the other way round.
       */
      static CallSiteCache keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new CallSiteCache(value, error));
         return cells.get(cell);
      }

      /**
       * A cached failure is rethrown on every call rather than retried, so one failed link
       * disables that helper for the life of the class.
       */
      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * invokeWithArguments spreads the varargs into the bootstrap's parameters. arguments[2] is
       * always the requested MethodType, because every caller passes the lookup, the name and then
       * the type. A non-CallSite result, or a target of another type, raises a RuntimeException
       * that is wrapped in BootstrapMethodError, a LinkageError, so the caller caches it.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires at least two parameters with a Lookup first; the bootstrap's result is passed
       * through an identity handle on the class in arguments[2], so a value of the wrong class
       * fails there and is wrapped in BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A LinkageError cause is returned as is. Otherwise IllegalAccessException becomes
       * IllegalAccessError, NoSuchMethodException becomes NoSuchMethodError, NoSuchFieldException
       * becomes NoSuchFieldError, and any other kind becomes IncompatibleClassChangeError. For
       * example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is
       * that exception.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if (thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }
         if (thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }
         // The new error was built without a cause, so this single initCause call is allowed; it
         // records the underlying cause, or the exception itself when there is none.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      // Rethrows any throwable unchecked.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is unchecked and T is inferred as RuntimeException at each call site, so
         // checked throwables leave without being declared. The RuntimeException return type lets
         // callers write throw pass(t), which tells the compiler that path ends.
         throw (T) thrown;
      }
   }

}
