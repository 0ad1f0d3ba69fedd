package xg.jusmki.network;

public final class R {

	public static final class drawable {
		public static final int ic_launcher = 0x7f07015d;

		private drawable() {
		}
	}

	public static final class layout {
		public static final int activity_version_update = 0x7f0a005e;

		private layout() {
		}
	}

	public static final class string {
		public static final int app_name = 0x7f0c002b;
		public static final int hello_world = 0x7f0c003c;

		private string() {
		}
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f0d0006;

		public static final int AppTheme = 0x7f0d0007;

		private style() {
		}
	}

	private R() {
	}
}
