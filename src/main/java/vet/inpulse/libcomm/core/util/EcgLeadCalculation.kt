package vet.inpulse.libcomm.core.util

object EcgLeadCalculation {

  fun calculaBipolarD3(l1: Float, ll: Float):Float{
    return ll - l1
  }
  fun calcula_aVF( l1: Float, ll: Float):Float{
    return ll - l1 * 0.5f
  }
  fun calcula_aVL( l1: Float, ll: Float):Float{
    return l1 - ll * 0.5f
  }
  fun calcula_aVR(l1: Float, ll: Float):Float{
    return -(l1 + ll) * 0.5f
  }

  /**
   * dest gets I, II, III, aVR, aVL, aVF, V1 to V6; for l1=1, ll=2 this gives III=1, aVR=-1.5,
   * aVL=0, aVF=1.5.
   */
  fun calculateAllOtherLeads(dest: FloatArray, dados: FloatArray) {
    require(dest.size >= 12) { "dest size < 12" }
    dest[0] = dados[0] // I
    dest[1] = dados[1] // II
    dest[2] = calculaBipolarD3(dados[0], dados[1])
    dest[3] = calcula_aVR(dados[0], dados[1])
    dest[4] = calcula_aVL(dados[0], dados[1])
    dest[5] = calcula_aVF(dados[0], dados[1])
    if (dados.size == 8) {
      dest[6] = dados[2] // V1
      dest[7] = dados[3] // V2
      dest[8] = dados[4] // V3
      dest[9] = dados[5] // V4
      dest[10] = dados[6] // V5
      dest[11] = dados[7] // V6
    } else {
      dest[6] = 0.0f
      dest[7] = 0.0f
      dest[8] = 0.0f
      dest[9] = 0.0f
      dest[10] = 0.0f
      dest[11] = dados[2] // V6
    }
  }


}
