/*
 * Mutable holder for a DownloadParam, a task id and a VerifyTask status; toString prints all
 * three, for example TaskParam{param=..., taskId=3, status=...}.
 */
package face.verify2;

public final class TaskParam {
   public DownloadParam param;
   public int taskId;
   public VerifyTask status;

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("TaskParam{param=");
      builder.append(this.param);
      builder.append(", taskId=");
      builder.append(this.taskId);
      builder.append(", status=");
      builder.append(this.status);
      builder.append('}');
      return builder.toString();
   }
}
