// Stands in for Fresco's FileTreeVisitor (served only as an AAR).
package files

import java.io.File

interface FileTreeCallback {
    fun onSubdirectory(file: File)

    fun collectCountFile(file: File)

    fun onFile(file: File)
}
