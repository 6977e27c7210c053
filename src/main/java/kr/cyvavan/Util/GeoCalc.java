/*
 * Computes the ellipsoidal distance in metres between a point and a reference point, both in
 * degrees, with a single pass of Vincenty's inverse formula in which lambda is taken as the plain
 * longitude difference L. The method is stateless and returns 0 for identical inputs.
 */
package kr.cyvavan.Util;

public final class GeoCalc {
	// 두 위경도 좌표 사이의 거리(m)를 Vincenty 공식으로 한 번에(반복 없이) 계산한다.
	public static double vincentyDistance(double latitude, double longitude, double reflatitude, double reflongitude){
		double distance = 0;

		// Exact equality is required; nearly identical points go through the full formula, where
		// the zero checks on sinSqSigma and cosSqAlpha keep it from dividing by zero.
		if ((latitude == reflatitude) && (longitude == reflongitude)) {
			return 0;
		}
		else {
			double b = 6.35675231414091E06;
			double refLatRad = Math.PI * reflatitude / 180.0;
			double L = (Math.PI * reflongitude / 180.0) - (Math.PI * longitude / 180.0);
			// 0.9966471893 = 1 - 편평률
			double u1 = Math.atan(Math.tan(Math.PI * latitude / 180.0) * 0.9966471893);
			double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1);
			double u2 = Math.atan(Math.tan(refLatRad) * 0.9966471893);
			double sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
	         
			double sinSqSigma = Math.sin(L) * cosU2 * cosU2 * Math.sin(L) + 
										(cosU1*sinU2-sinU1*cosU2*Math.cos(L)) * (cosU1*sinU2-sinU1*cosU2*Math.cos(L));
			double cosSigma = sinU1*sinU2 + cosU1*cosU2*Math.cos(L);
			double tanSigma = Math.sqrt(sinSqSigma) / cosSigma;
			// atan2 keeps sigma correct for angular separations above 90 degrees, where cosSigma
			// is negative.
			double sigma = Math.atan2(Math.sqrt(sinSqSigma), cosSigma);
			double sinAlpha = (sinSqSigma == 0) ? 0 : cosU1 * cosU2 * Math.sin(L) / Math.sqrt(sinSqSigma);
			double cosAlpha = Math.cos(Math.asin(sinAlpha));
			double cosSqAlpha = cosAlpha * cosAlpha;
			// The guard applies only when cosSqAlpha is exactly 0; on the equator floating-point
			// rounding leaves it slightly positive, but sinU1*sinU2 is then 0, so cos2SigmaM still
			// equals cosSigma.
			double cos2SigmaM = (cosSqAlpha == 0) ? 0 : cosSigma - 2.0*sinU1*sinU2/cosSqAlpha;
	         
			// (a*a - b*b) / (b*b) 에 해당하는 상수
			double uSq = cosSqAlpha * 2.723316074331797E11 / 4.040829998333582E13;
			double A = 1.0 + uSq/16384.0*(4096.0 + (-768.0 + (320.0 - 175.0*uSq)*uSq)*uSq);
			double B = (uSq*(-128.0 + (74.0 - 47.0*uSq)*uSq) + 256.0) * (uSq/1024.0);
			double dSigma = (cos2SigmaM + ((-1.0 + 2.0*cos2SigmaM*cos2SigmaM)*cosSigma -
						B/6.0*cos2SigmaM*(sinSqSigma*4.0 + -3.0)*(-3.0 + 4.0*cos2SigmaM*cos2SigmaM)) * (B/4.0)) * (Math.sqrt(sinSqSigma)*B);
			
			// 결과를 사용하지 않는 계산
			Math.acos(cosSigma);
			Math.sin(Math.acos(cosSigma));
	         
			// Example: (0,0) to (0,1) gives sigma = 0.0174533 rad, uSq close to 0, A close to 1
			// and dSigma close to 0, so the distance is about 6356752 * 0.0174533, which is
			// roughly 110946 m.
			distance = b*A*(sigma-dSigma);
		}
		
		return distance;
	}
}
