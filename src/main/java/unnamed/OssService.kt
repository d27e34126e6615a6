/*
 * In the tests of AliOssImpl, keys take the form docs/<user id>/<name>. A failed download leaves
 * no file behind, and upload and delete fail without a sign-in.
 */
package unnamed

import android.net.Uri
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.solneto.xbqsdk.net.base.ApiResponse
import com.solneto.xbqsdk.net.base.DataResponse
import java.io.File

/**
 * Object storage of the signed-in user's files. Failures come back as failed responses.
 */
interface OssService {
    suspend fun download(objectName: String, saveFile: File): ApiResponse

    suspend fun deleteFile(objectName: String): ApiResponse

    /** Uploads uri under the user's folder; data is the object's full key. */
    suspend fun upload2UserDir(uri: Uri, objectNameWithoutPath: String, metadata: ObjectMetadata?): DataResponse<String>
}
