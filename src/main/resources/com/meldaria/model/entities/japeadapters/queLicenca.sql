-- Produtos ativos ou bonificados dos contratos ativos do parceiro (ParceiroAdapter.gerarLicensa).
-- Colunas: produto, descrição, situação, quantidade de licenças, grupo de licença, expiração (término do contrato), contrato.
-- Por produto vale a última linha lida, ou seja, a de término mais tardio.
SELECT PSC.CODPROD,
       PRO.DESCRPROD,
       PSC.SITPROD,
       PSC.QTDLICENCAS,
       PRO.GRUPOLICENCA,
       CON.DTTERMINO,
       CON.NUMCONTRATO
  FROM TCSCON CON, TCSPSC PSC, TGFPRO PRO
 WHERE CON.CODPARC = :CODPARC
   AND CON.ATIVO = 'S'
   AND PSC.NUMCONTRATO = CON.NUMCONTRATO
   AND PSC.SITPROD IN ('A','B')
   AND PRO.CODPROD = PSC.CODPROD
 ORDER BY PSC.CODPROD, CON.DTTERMINO
