/*
 * Returns the local machine's hostname by picking a native lookup per platform: the uname node
 * name on POSIX, the computer name on Windows or Windows CE.
 */
package vet.inpulse.libcomm.core.util

import platform.PlatformInfo
import posix.PosixLibrary
import memory.NativeBuffer
import windows.WindowsLibrary

object HostnameUtils {
  /**
   * Throws on platforms that are neither POSIX nor Windows.
   */
  fun getHostname() = when {
    // POSIX is checked first, so a platform reporting both POSIX and Windows takes the uname path.
    PlatformInfo.isPosix() -> {
      val buffer = NativeBuffer(256)
      PosixLibrary.uname(buffer).nodeName()
    }
    PlatformInfo.isWindows() || PlatformInfo.isWindowsCe() -> WindowsLibrary.computerName()
    else -> error("Platform is not supported")
  }
}
